package com.ixtalor.qingkcloud.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * A recommendation bar of the home layout: its component and title.
 */
public class RecommendBar implements Serializable {
    @XStreamAlias("position")
    private String position;
    @XStreamAlias("title")
    private String title;

    public String getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
