package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's result listener (an outside share service, not rebuilt here).
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
