package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.hotel.business.product.HomeCalendar4BActivity;

import app.util.DateUtils2;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

/**
 * CRN calendar plugin ("SyveRoCalendar"). SyveroCRNMainActivity finds it by name and hands it the
 * dates picked on the calendar screen (request 33) through buildSuccess.
 */
public class SyveroRNCalendarPlugin implements CRNPlugin {
    /** The latest JS call; buildSuccess answers it. */
    public static String mFunction;
    public static Callback mCallback;

    /**
     * Opens the date-range calendar as the Flutter page's select_date_channel does (same method
     * name and arguments); the range comes back through the host's request 33.
     */
    @CRNPluginMethod("selectSectionDate")
    public void selectSectionDate(Activity activity, String function, ReadableMap params, Callback callback) {
        mFunction = function;
        mCallback = callback;
        String minDate = params != null && params.hasKey("minDate") ? params.getString("minDate") : "";
        String maxDate = params != null && params.hasKey("maxDate") ? params.getString("maxDate") : "";
        String selectTypeName = params != null && params.hasKey("selectTypeName") ? params.getString("selectTypeName") : "";
        Intent intent = new Intent(activity, HomeCalendar4BActivity.class);
        if (!TextUtils.isEmpty(minDate) && !TextUtils.isEmpty(maxDate)) {
            intent.putExtra("HOME_CALENDAR_CHECKIN_DATE", minDate);
            intent.putExtra("HOME_CALENDAR_CHECKOUT_DATE", maxDate);
        }
        intent.putExtra("calendar_select_type_name", selectTypeName + "范围");
        intent.putExtra("calendar_parse_pattern", DateUtils2.DATE_PATTERNS[6]);
        activity.startActivityForResult(intent, 33);
    }

    public void buildSuccess(WritableNativeMap map) {
        CRNPluginManager.gotoCallback(mCallback, CRNPluginManager.buildSuccessMap(mFunction), map);
    }

    @Override
    public String getPluginName() {
        return "SyveRoCalendar";
    }
}
