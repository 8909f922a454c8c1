package ctrip.android.basebusiness.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import ctrip.foundation.FoundationContextHolder;

/** What kind of package this build is: a release package is one that is not debuggable. */
public class Package {

    public static boolean isMCDReleasePackage() {
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return true;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
