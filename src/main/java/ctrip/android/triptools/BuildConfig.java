package ctrip.android.triptools;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "ctrip.android.triptools";
  public static final String BUILD_TYPE = "release";
  /**
   * 基准版本号
   */
  public static final String CTRIP_VERSION_NAME = "8.72.6";
  /**
   * 是否关闭MCD平台的crash信息上报，true表示不上报，false表示上报
   */
  public static final boolean closeMCDCrashReport = false;
  /**
   * 是否关闭Bugly上报，true表示不上报，false表示上报
   */
  public static final boolean closeBuglyReport = false;
  /**
   * 内部版本号
   */
  public static final String CTRIP_INNER_VERSION = "872.006";
  /**
   * 内部版本号
   */
  public static final int CTRIP_VERSION_CODE = 1827;
}
