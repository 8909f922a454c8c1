/*
 * Hosts CRN pages and, on create, looks up the extension plugin named SyveRoCalendar so that later
 * calendar results can reach it. onActivityResult accepts only a successful result for request
 * code 33. It copies the check-in and check-out dates from the returned intent into a map and
 * passes that map to the plugin's buildSuccess. If the plugin was never found, calendar results
 * are dropped. Key handling is left to the base activity. When $flashChange holds an object, each
 * method passes its call to that object's _access$dispatch instead.
 */
package com.syvero.hotel.ctrip;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroRNCalendarPlugin;

import java.util.Iterator;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * Hosts CRN pages and sends calendar results from a native screen back to the SyveRoCalendar
 * plugin.
 */
public class SyveroCRNMainActivity extends CtripBaseActivity {
    public static transient volatile FlashChange $flashChange = null;
    public static final String CRN_CALENDAR_CHECKIN_DATE = "checkIn";
    public static final String CRN_CALENDAR_CHECKOUT_DATE = "checkOut";
    public static final long serialVersionUID = -1074036109990648384L;
    /**
     * Set only in onCreate. While it is null, onActivityResult returns before building a result.
     */
    public SyveroRNCalendarPlugin calendarPlugin = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null || !(flashChange instanceof FlashChange)) {
            super.onCreate(savedInstanceState);
            try {
                // Any exception during the scan is swallowed. Plugins matched before the failure
                // stay set, and otherwise calendarPlugin stays null.
                Iterator<CRNPlugin> it = CRNContextConfigImpl.INSTANCE.getExtCRNPlugins().iterator();
                while (it.hasNext()) {
                    CRNPlugin next = it.next();
                    // If several plugins share the name, the last match wins. The cast assumes
                    // that a plugin with this name is a SyveroRNCalendarPlugin.
                    if (next.getPluginName().equals("SyveRoCalendar")) {
                        this.calendarPlugin = (SyveroRNCalendarPlugin) next;
                    }
                }
            } catch (Exception ignore) {
            }
        } else {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange flashChange = $flashChange;
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? super.onKeyDown(keyCode, event) : ((Boolean) flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event)).booleanValue();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null || !(flashChange instanceof FlashChange)) {
            // The base activity handles the result first, whatever the request code.
            super.onActivityResult(requestCode, resultCode, data);
            // A result code of -1 is Activity.RESULT_OK. A cancelled result, another request code
            // or a missing plugin ends here without notifying the plugin.
            if (resultCode != -1 || requestCode != 33 || this.calendarPlugin == null) {
                return;
            }
            WritableNativeMap writableNativeMap = new WritableNativeMap();
            // With no intent data, an empty map is still passed to buildSuccess.
            if (data != null) {
                String checkInDate = data.getStringExtra("HOME_CALENDAR_CHECKIN_DATE_CALLBACK");
                String checkOutDate = data.getStringExtra("HOME_CALENDAR_CHECKOUT_DATE_CALLBACK");
                // Extras that are absent come back as null and are put into the map under the
                // checkIn and checkOut keys.
                writableNativeMap.putString(CRN_CALENDAR_CHECKIN_DATE, checkInDate);
                writableNativeMap.putString(CRN_CALENDAR_CHECKOUT_DATE, checkOutDate);
            }
            this.calendarPlugin.buildSuccess(writableNativeMap);
        } else {
            flashChange._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
        }
    }
}
