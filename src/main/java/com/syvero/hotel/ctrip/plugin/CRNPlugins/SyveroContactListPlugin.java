package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * CRN plugin for the contact list, named "SyveRoAddressBook" (the name the CRN activity's result path looks it up by). The contact a page picks
 * comes back (name, phone) to the callback the page is waiting on.
 */
public class SyveroContactListPlugin implements CRNPlugin {
    /** The page's callback waiting for the picked contact; null when none waits. */
    private static Callback pendingCallback;

    @Override
    public String getPluginName() {
        return "SyveRoAddressBook";
    }

    /** The name and phone number of the picked contact (a phone row's uri); empty strings when unreadable. */
    public static String[] getPhoneContacts(Activity activity, Uri uri) {
        String[] contact = new String[]{"", ""};
        if (activity == null || uri == null) {
            return contact;
        }
        Cursor c = activity.getContentResolver().query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    contact[0] = c.getString(0);
                    contact[1] = c.getString(1);
                }
            } finally {
                c.close();
            }
        }
        return contact;
    }

    /** Answers the waiting page with the contact. */
    public static void buildSuccess(WritableNativeMap contact) {
        Callback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            WritableNativeMap status = new WritableNativeMap();
            status.putInt("status", 0);
            callback.invoke(status, contact);
        }
    }
}
