/*
 * Holds the hit count of each search category, and CustomerSearch carries one as its body. The
 * fields have getters only, so the counts come from deserialization.
 */
package com.ixtalor.qingkcloud.bean;

import java.io.Serializable;

/**
 * How many items of each kind a search found (search/resultCountNew's body).
 */
public class Body implements Serializable {
    /**
     * Each count is a primitive int, so a category the answer does not fill stays 0 rather than
     * null, and callers need no null check.
     */
    private int newsCount;
    private int appCount;
    private int videoAudioCount;
    private int activeCount;
    private int topicCircleCount;
    private int goodsCount;
    private int shopCount;
    private int reportCount;

    public int getNewsCount() {
        return newsCount;
    }

    public int getAppCount() {
        return appCount;
    }

    public int getVideoAudioCount() {
        return videoAudioCount;
    }

    public int getActiveCount() {
        return activeCount;
    }

    public int getTopicCircleCount() {
        return topicCircleCount;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public int getShopCount() {
        return shopCount;
    }

    public int getReportCount() {
        return reportCount;
    }
}
