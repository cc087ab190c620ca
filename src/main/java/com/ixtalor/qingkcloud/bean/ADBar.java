/*
 * Holds one ad bar's settings as read from the home layout XML, and each field's @XStreamAlias
 * gives the element name XStream maps onto it. Only singleAd has a setter, so the other values
 * come from deserialization alone.
 */
package com.ixtalor.qingkcloud.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * An ad bar of the home layout (adBar or singleAdBar element): where its ads come from and how
 * they show.
 */
public class ADBar implements Serializable {
    @XStreamAlias("position")
    private String position;
    @XStreamAlias("style")
    private String style;
    /**
     * A primitive, so it reads false whenever nothing sets it.
     */
    @XStreamAlias("singleAd")
    private boolean singleAd;
    @XStreamAlias("time")
    private String time;
    @XStreamAlias("bottomMargin")
    private String bottomMargin;

    public String getPosition() {
        return position;
    }

    public String getStyle() {
        return style;
    }

    public boolean getSingleAd() {
        return singleAd;
    }

    public void setSingleAd(boolean singleAd) {
        this.singleAd = singleAd;
    }

    public String getTime() {
        return time;
    }

    public String getBottomMargin() {
        return bottomMargin;
    }

    @Override
    public String toString() {
        // Prints position, style, singleAd and time; bottomMargin is not included.
        return "ADBar{position=" + position + ", style=" + style + ", singleAd=" + singleAd + ", time=" + time + "}";
    }
}
