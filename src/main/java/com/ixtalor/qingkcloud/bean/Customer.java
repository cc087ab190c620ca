/*
 * Holds the signed-in user's id, name, picture, phone and token, read through getters only.
 */
package com.ixtalor.qingkcloud.bean;

import java.io.Serializable;

/**
 * The signed-in user, kept by AppContext under "app_user_info".
 */
public class Customer implements Serializable {
    /**
     * Fixed at 1 so stored copies still deserialize after compatible field changes; changing it
     * makes earlier saved users unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String customerId;
    private String customerName;
    private String headImg;
    private String phone;
    private String token;

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }
}
