package ctrip.android.reactnative.utils;

import android.app.Activity;

import ctrip.android.reactnative.CRNURL;

/**
 * Questions about CRN containers asked from outside them.
 */
public class CRNContainerUtil {

    /** The CRN page URL an activity was opened with (the one its CRN container shows); null for none. */
    public static CRNURL getBusinessCRNURL(Activity activity) {
        return activity == null ? null : RNUtils.getCRNURLFromIntent(activity.getIntent());
    }
}
