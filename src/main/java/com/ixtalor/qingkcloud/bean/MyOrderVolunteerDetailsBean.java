package com.ixtalor.qingkcloud.bean;

import java.util.List;

/**
 * An order in full, with who ordered it, the team and the volunteers who serve it.
 */
public class MyOrderVolunteerDetailsBean extends MyOrderInfoBean {
    private String houseNo;
    private String orderPersonName;
    private String orderPersonPhone;
    private String orgName;
    private String scoreStyle;
    private List<VolunteerInfoBean> volunteers;

    public String getHouseNo() {
        return houseNo;
    }

    public String getOrderPersonName() {
        return orderPersonName;
    }

    public String getOrderPersonPhone() {
        return orderPersonPhone;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getScoreStyle() {
        return scoreStyle;
    }

    public List<VolunteerInfoBean> getVolunteers() {
        return volunteers;
    }
}
