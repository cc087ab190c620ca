package com.ixtalor.qingkcloud.general.listener;

/**
 * Whether the user has unread messages.
 */
public interface UnreadListener {
    void onHasUnread();

    void onNoUnread();
}
