package com.ixtalor.qingkcloud.bean;

/**
 * A short link that common/shortURL made for a long one.
 */
public class UrlBean {
    private String url_short;
    private String url_long;

    public String getUrl_short() {
        return url_short;
    }
}
