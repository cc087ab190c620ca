package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the old WeChat SDK's web page share (an outside share service, not rebuilt here).
 */
public class WXWebpageObject {
    public String webpageUrl;
}
