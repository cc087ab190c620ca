package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's error (an outside share service, not rebuilt here).
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
}
