package ctrip.android.basebusiness.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import ctrip.foundation.FoundationContextHolder;

/** What kind of package this build is (a release package is one that is not debuggable) and its version. */
public class Package {

    public static boolean isMCDReleasePackage() {
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return true;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    /** A package of the delivery pipeline: here, as for isMCDReleasePackage, a build that is not debuggable. */
    public static boolean isMCDPackage() {
        return isMCDReleasePackage();
    }

    /** A developer's package: a debuggable build, the opposite of isMCDReleasePackage. */
    public static boolean isDEVPackage() {
        return !isMCDReleasePackage();
    }

    /** Builds for automated UI tests are not made from this project. */
    public static boolean isAutomationPackage() {
        return false;
    }

    /** The version name shown to users, "" when it cannot be read. */
    public static String appDislayVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The build's number (the version code), "" when it cannot be read. */
    public static String getPackageBuildID() {
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            return "";
        }
    }
}
