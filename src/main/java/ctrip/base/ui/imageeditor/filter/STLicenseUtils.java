package ctrip.base.ui.imageeditor.filter;

import android.content.Context;

import ctrip.foundation.FoundationContextHolder;

/**
 * Licence check of the beauty-filter engine. The engine and its licence are not part of this app,
 * so no licence can be verified and the check refuses: the filter feature stays off.
 */
public class STLicenseUtils {

    public static boolean checkLicense(Context context) {
        return false;
    }

    /** Whether the picker may open the filter camera: only with a valid engine licence. */
    public static boolean getIsUseFilterCameraFromMCD() {
        return checkLicense(FoundationContextHolder.getContext());
    }
}
