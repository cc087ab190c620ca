package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the old WeChat SDK's message (an outside share service, not rebuilt here).
 */
public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public Object mediaObject;
}
