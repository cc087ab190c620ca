package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's RefreshHeader: a view shown while refreshing.
 */
public interface RefreshHeader {
}
