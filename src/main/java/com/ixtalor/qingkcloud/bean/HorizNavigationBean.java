package com.ixtalor.qingkcloud.bean;

/**
 * A channel of the navigation: its component's key and its title.
 */
public class HorizNavigationBean {
    private String appComponentKey;
    private String title;

    public String getAppComponentKey() {
        return appComponentKey;
    }

    public String getTitle() {
        return title;
    }
}
