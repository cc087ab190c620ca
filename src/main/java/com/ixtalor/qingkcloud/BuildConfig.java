package com.ixtalor.qingkcloud;

/**
 * Build constants of the application.
 */
public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.lanbeto.fbortdcpobebscoraaedwbstvpccqqfb";
  public static final String buildType = "release";
  public static final String flavor = "wap";
  public static final int versionCode = 235;
  public static final String versionName = "6.4.0.0";
}
