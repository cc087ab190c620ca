package com.tencent.tauth;

import android.content.Context;

/**
 * Stand-in for the QQ SDK's Tencent entry (an outside share and sign-in service, not rebuilt here).
 */
public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }
}
