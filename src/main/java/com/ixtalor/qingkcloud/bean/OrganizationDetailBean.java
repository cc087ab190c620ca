package com.ixtalor.qingkcloud.bean;

/**
 * An organisation's data for the organisation pages, which this app version does not hold.
 */
public class OrganizationDetailBean {
}
