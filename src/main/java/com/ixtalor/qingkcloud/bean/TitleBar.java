package com.ixtalor.qingkcloud.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * The home's title bar: the title it shows.
 */
public class TitleBar implements Serializable {
    @XStreamAlias("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
