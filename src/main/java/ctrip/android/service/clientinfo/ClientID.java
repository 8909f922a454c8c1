/*
 * Caches the id in a volatile static after the first preferences read, so later getClientID calls
 * skip storage. saveClientID updates the cache first and then writes through apply, which stores
 * asynchronously, so a read in the same process sees the new id at once.
 */
package ctrip.android.service.clientinfo;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.foundation.FoundationContextHolder;

/**
 * The client id the server assigned to this install; kept in preferences once received, ""
 * until then.
 */
public class ClientID {

    private static final String PREF_NAME = "ctrip_client_info";
    private static final String KEY_CLIENT_ID = "client_id";

    private static volatile String sClientID;

    public static String getClientID() {
        if (sClientID == null) {
            Context context = FoundationContextHolder.getContext();
            // Without a context the cache stays null and "" is returned, so a later call tries the
            // read again.
            if (context == null) {
                return "";
            }
            sClientID = prefs(context).getString(KEY_CLIENT_ID, "");
        }
        return sClientID;
    }

    public static void saveClientID(String clientID) {
        // Null or empty ids are ignored, so the stored id is never cleared through this method.
        if (clientID == null || clientID.length() == 0) {
            return;
        }
        sClientID = clientID;
        Context context = FoundationContextHolder.getContext();
        if (context != null) {
            prefs(context).edit().putString(KEY_CLIENT_ID, clientID).apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
