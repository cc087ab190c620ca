package com.ixtalor.qingkcloud;

/**
 * Build constants of the application.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanbeto.fbortdcpobebscoraaedwbstvpccqqfb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wap";
  public static final int VERSION_CODE = 235;
  public static final String VERSION_NAME = "6.4.0.0";
}
