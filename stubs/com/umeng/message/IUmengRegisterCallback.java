package com.umeng.message;

/**
 * Stand-in for Umeng push's registration callback (an outside push service, not rebuilt here).
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
