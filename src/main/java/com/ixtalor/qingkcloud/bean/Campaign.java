package com.ixtalor.qingkcloud.bean;

/**
 * An activity, opened by its id.
 */
public class Campaign {
    private String activityId;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
