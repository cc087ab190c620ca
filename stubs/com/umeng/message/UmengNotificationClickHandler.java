package com.umeng.message;

/**
 * Stand-in for Umeng push's notification click handler (an outside push service, not rebuilt here).
 */
public class UmengNotificationClickHandler {
}
