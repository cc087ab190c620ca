package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's RefreshFooter: a view shown while loading more.
 */
public interface RefreshFooter {
}
