/*
 * A read-only order summary whose fields are all strings with getters only;
 * MyOrderVolunteerDetailsBean extends it with the person, team and volunteers of the order.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * An order as the order list shows it: what, when, where, and how far it got.
 */
public class MyOrderInfoBean {
    /**
     * Private, so the details subclass reads these fields through the getters, not directly.
     */
    private String orderKey;
    private String orderType;
    private String orderContent;
    private String orderStatus;
    /**
     * Each time is a string as the server sends it, and nothing here parses or orders them.
     */
    private String orderTime;
    private String orderAddress;
    private String acceptedTime;
    private String completeTime;
    private String serviceBeginTime;
    private String serviceEndTime;
    /**
     * Status codes kept as text, like orderStatus, so compare them as strings.
     */
    private String appraiseStatus;
    private String scoreStatus;

    public String getOrderKey() {
        return orderKey;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderAddress() {
        return orderAddress;
    }

    public String getAcceptedTime() {
        return acceptedTime;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getServiceBeginTime() {
        return serviceBeginTime;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public String getAppraiseStatus() {
        return appraiseStatus;
    }

    public String getScoreStatus() {
        return scoreStatus;
    }
}
