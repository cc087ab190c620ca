/*
 * One row of the volunteer ranking, with text fields and getters only, so its values come from
 * deserialization.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * A volunteer's place in the ranking, as civilized/volunteer/rank lists it.
 */
public class VolRankBean {
    private String volId;
    private String volName;
    private String volImg;
    /**
     * Count and duration arrive as strings, so they show as sent and must be parsed before any
     * arithmetic.
     */
    private String volActivityNum;
    private String volServiceDuration;
    private String showFlag;

    public String getVolName() {
        return volName;
    }

    public String getVolImg() {
        return volImg;
    }

    public String getVolActivityNum() {
        return volActivityNum;
    }

    public String getVolServiceDuration() {
        return volServiceDuration;
    }

    public String getShowFlag() {
        return showFlag;
    }
}
