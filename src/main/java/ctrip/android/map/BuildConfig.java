package ctrip.android.map;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "ctrip.android.map";
  public static final String BUILD_TYPE = "release";
  public static final boolean closeMCDCrashReport = false;
  public static final boolean closeBuglyReport = false;
  public static final int CTRIP_VERSION_CODE = 1845;
  public static final String CTRIP_VERSION_NAME = "8.74.2";
  public static final String CTRIP_INNER_VERSION = "874.002";
}
