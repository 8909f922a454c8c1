package ctrip.android.view.h5;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "ctrip.android.view.h5";
    public static final String BUILD_TYPE = "release";
    public static final String CTRIP_INNER_VERSION = "874.004";
    public static final String CTRIP_VERSION_NAME = "8.74.4";
    public static final int CTRIP_VERSION_CODE = 1848;
    public static final boolean closeBuglyReport = false;
    public static final boolean closeMCDCrashReport = false;
}
