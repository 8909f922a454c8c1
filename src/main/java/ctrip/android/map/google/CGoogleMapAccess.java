/*
 * Picks the Google access key. It takes the first entry of the given list, or of
 * CTMapConfig.getGoogleKeys() when the given list is null or empty. If that entry is null or
 * empty, it falls back to the app's common_g_access_string resource; later entries are never
 * tried.
 */
package ctrip.android.map.google;

import android.text.TextUtils;

import ctrip.android.map.CTMapConfig;
import ctrip.android.map.R;
import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;

class CGoogleMapAccess {
    static String getAccess(ArrayList<String> googleKeys) {
        if (googleKeys == null || googleKeys.size() == 0) {
            googleKeys = CTMapConfig.getGoogleKeys();
        }
        String gaccess = null;
        if(googleKeys != null && googleKeys.size() > 0){
            gaccess = googleKeys.get(0);
        }

        return TextUtils.isEmpty(gaccess) ? FoundationContextHolder.getContext().getString(R.string.common_g_access_string) : gaccess;
    }
}
