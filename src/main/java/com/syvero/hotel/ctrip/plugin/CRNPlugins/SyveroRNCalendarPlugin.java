package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * CRN calendar plugin ("SyveRoCalendar"). SyveroCRNMainActivity finds it by name and hands it the
 * dates picked on the calendar screen (request 33) through buildSuccess.
 */
public class SyveroRNCalendarPlugin implements CRNPlugin {
    /** The latest JS call; buildSuccess answers it. */
    public static String mFunction;
    public static Callback mCallback;

    public void buildSuccess(WritableNativeMap map) {
        CRNPluginManager.gotoCallback(mCallback, CRNPluginManager.buildSuccessMap(mFunction), map);
    }

    @Override
    public String getPluginName() {
        return "SyveRoCalendar";
    }
}
