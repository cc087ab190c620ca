package com.ixtalor.qingkcloud.bean;

/**
 * One service record of a volunteer: the activity and the hours it counted.
 */
public class ServiceDurationBean {
    private String actId;
    private String actName;
    private String serviceDuration;
    private String serviceTime;

    public String getActId() {
        return actId;
    }

    public String getActName() {
        return actName;
    }

    public String getServiceDuration() {
        return serviceDuration;
    }

    public String getServiceTime() {
        return serviceTime;
    }
}
