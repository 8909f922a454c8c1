package ctrip.android.reactnative.utils;

import android.app.Activity;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;

import com.facebook.react.ReactInstanceManager;

import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.preloadv2.CRNBaseActivityV2;

/**
 * Questions about CRN containers asked from outside them.
 */
public class CRNContainerUtil {

    /** The CRN page URL an activity was opened with (the one its CRN container shows); null for none. */
    public static CRNURL getBusinessCRNURL(Activity activity) {
        return activity == null ? null : RNUtils.getCRNURLFromIntent(activity.getIntent());
    }

    /** The React instance of a CRN container activity; null for any other activity. */
    public static ReactInstanceManager getReactInstanceManager(Activity activity) {
        return activity instanceof CRNBaseActivityV2 ? ((CRNBaseActivityV2) activity).getReactInstanceManager() : null;
    }

    /**
     * Status bar of a CRN page: the URL's statusbarstyle (1 white text, 2 black text on a white
     * bar) decides; without one, whiteStatusbarTextColorStatus 1 asks for white text and any other
     * value for dark text, on the default bar colour.
     */
    public static void updateH5ContainerStatusBar(String url, Activity activity, int whiteStatusbarTextColorStatus) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String lowerUrl = url == null ? "" : RNUtils.toLowerCase(url);
        try {
            if (lowerUrl.contains("statusbarstyle=2")) {
                CtripStatusBarUtil.setStatusBarForWhiteTitleBar(activity);
                CtripStatusBarUtil.setStatusBarLightMode(activity, true);
            } else {
                CtripStatusBarUtil.setDefaultStatusBarColor(activity);
                CtripStatusBarUtil.setStatusBarLightMode(activity, !lowerUrl.contains("statusbarstyle=1") && whiteStatusbarTextColorStatus != 1);
            }
        } catch (Throwable e) {
            // status bar styling failures are ignored
        }
    }
}
