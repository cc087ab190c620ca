package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Sina Weibo share SDK (an outside share service, not rebuilt here).
 */
public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppInstalled();
}
