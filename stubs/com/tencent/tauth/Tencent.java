package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the QQ SDK's Tencent entry (an outside share and sign-in service, not rebuilt here):
 * shares handed to QQ or QZone are kept in SHARED, and the listener hears that they completed.
 */
public class Tencent {
    /** The shares handed to QQ (cflag 2) or QZone (cflag 1). */
    public static final List<Bundle> SHARED = new ArrayList<>();
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private void share(Bundle params, IUiListener listener) {
        SHARED.add(params);
        if (listener != null) listener.onComplete(null);
    }
}
