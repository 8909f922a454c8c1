/*
 * Handles the React Native "bookagain" call by opening the booking flow for the unit ID in the
 * params. Check-in is today and check-out is the following day, both passed as date strings.
 * Exceptions are caught, and the JS callback is never invoked.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import app.util.DateUtils2;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.newUnitDetail.BookingLauncher;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 再次预订：以今天入住、明天离店打开房屋预订
 */
public class SyveroRNOrderBookingAgainPlugin implements CRNPlugin {
    /**
     * Plugin "SyveRoBookingAgain". It opens booking for a unit with today as check-in and tomorrow
     * as check-out. It never invokes the callback.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 560499803922840249L;
    private Activity mContext;

    @CRNPluginMethod("bookagain")
    public void bookAgain(Activity context, String pluginName, ReadableMap params, Callback javaCallback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bookAgain.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V",
                    this, context, pluginName, params, javaCallback);
            return;
        }
        // The activity is kept in a field, and the launch below reads it from there.
        mContext = context;
        try {
            // unitId arrives as a JS number (double) and is truncated to long, so 12345.0 becomes
            // 12345.
            long unitId = (long) params.getDouble("unitId");

            String startDate = "";
            String endDate = "";
            // Check-out is derived by parsing today's string, adding one day and formatting the
            // result with this yyyy-MM-dd pattern.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                startDate = DateUtils2.getTodayString();
                endDate = simpleDateFormat.format(DateUtils2.addDaysToDate(DateUtils2.parseDate(startDate), 1));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            BookingLauncher.launch(mContext, unitId, startDate, endDate, false, "", null);
        } catch (Exception e) {
            String error = e.getMessage();
        }
    }

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        }
        return "SyveRoBookingAgain";
    }
}
