package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng push (an outside push service, not rebuilt here): it keeps the app's settings
 * and handlers; registration always fails, as no push service can be reached.
 */
public class PushAgent {
    /** The mark by which Umeng's common library (UMConfigure) tells a push SDK it works with. */
    private static final boolean isZyb = true;
    private static PushAgent instance;
    private int displayNotificationNumber;
    private int notificationPlaySound;
    private UmengNotificationClickHandler clickHandler;
    private UmengMessageHandler messageHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setNotificationPlaySound(int mode) {
        notificationPlaySound = mode;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", "push service stand-in: no push service here");
    }
}
