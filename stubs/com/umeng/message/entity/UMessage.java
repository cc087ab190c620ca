package com.umeng.message.entity;

import java.util.Map;

/**
 * Stand-in for Umeng push's message (an outside push service, not rebuilt here).
 */
public class UMessage {
    public String title;
    public String text;
    public String ticker;
    /** The custom action's content: here, the link it opens. */
    public String custom;
    public Map<String, String> extra;
}
