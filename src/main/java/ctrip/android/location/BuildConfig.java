package ctrip.android.location;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean closeMCDCrashReport = false;
  public static final boolean closeBuglyReport = false;
  public static final String LIBRARY_PACKAGE_NAME = "ctrip.android.location";
  public static final String BUILD_TYPE = "release";
  // Fields from build type: release
  public static final int CTRIP_VERSION_CODE = 1833;
  public static final String CTRIP_VERSION_NAME = "8.73.2";
  public static final String CTRIP_INNER_VERSION = "873.002";
}
