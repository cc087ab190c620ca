package com.ixtalor.qingkcloud.general.commonview;

/**
 * Told when the user asks to load again.
 */
public interface RefreshListener {
    void refresh();
}
