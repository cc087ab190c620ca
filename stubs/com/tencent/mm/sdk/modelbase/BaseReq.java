package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK's request (an outside share service, not rebuilt here).
 */
public abstract class BaseReq {
    public String transaction;
}
