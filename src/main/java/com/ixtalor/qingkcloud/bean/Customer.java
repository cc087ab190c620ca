package com.ixtalor.qingkcloud.bean;

import java.io.Serializable;

/**
 * The signed-in user, kept by AppContext under "app_user_info".
 */
public class Customer implements Serializable {
    private static final long serialVersionUID = 1L;
    private String customerId;

    public String getCustomerId() {
        return customerId;
    }
}
