/*
 * Pairs two int values for one share platform entry, with plain accessors and a toString that
 * prints both as numbers.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 分享平台实体类
 */

public class SharePlatform {

    /**
     * Both fields are ints, so they read 0 until set and can never be null.
     */
    private int platformName;
    private int platformDrawable;

    public int getPlatformName() {
        return platformName;
    }

    public void setPlatformName(int platformName) {
        this.platformName = platformName;
    }

    public int getPlatformDrawable() {
        return platformDrawable;
    }

    public void setPlatformDrawable(int platformDrawable) {
        this.platformDrawable = platformDrawable;
    }

    @Override
    public String toString() {
        return "SharePlatform{" +
                "platformName=" + platformName +
                ", platformDrawable=" + platformDrawable +
                '}';
    }
}
