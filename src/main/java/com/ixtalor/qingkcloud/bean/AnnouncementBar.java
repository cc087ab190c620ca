package com.ixtalor.qingkcloud.bean;

import java.io.Serializable;

/**
 * A bar of the home layout that this app version does not show; kept so the layout reads whole.
 */
public class AnnouncementBar implements Serializable {
}
