/*
 * Calls the SyveRoNavigation plugin's drive method with trip points and checks the first status
 * the callback receives and the toast shown. The drive helper handles plugin registration,
 * invocation and the main-looper flush; point builds one endpoint map. No server is needed.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.hotel.ctrip.CRNContextConfigImpl;

import ctrip.android.reactnative.manager.CRNPluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** SyveRoNavigation.drive with the trip's start and end shows the route choice (of the map apps installed); without them it answers 导航失败！. */
@RunWith(RobolectricTestRunner.class)
public class OrderNavigationPluginTest {

    private static ReadableMap drive(WritableNativeMap params) {
        CRNPluginManager.get().registFunctions(CRNContextConfigImpl.INSTANCE.getExtCRNPlugins());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ReadableMap[] status = new ReadableMap[1];
        CRNPluginManager.get().invokeCallback(page, "SyveRoNavigation", "drive", params, new Callback() {
            // Only the first callback is kept; later invocations leave status[0] alone, so the
            // returned map is the first status sent.
            @Override public void invoke(Object... args) { if (status[0] == null) status[0] = (ReadableMap) args[0]; }
            @Override public void invokeEvent(String eventName, WritableMap data) { }
        }, false);
        // Runs the work queued on the main looper, so toasts and callbacks posted there are in
        // place before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        return status[0];
    }

    private static WritableNativeMap point(String address, double lat, double lng) {
        WritableNativeMap p = new WritableNativeMap();
        p.putString("address", address);
        // Every point uses the same city; only the address and coordinates vary.
        p.putString("cityName", "杭州");
        p.putDouble("latitude", lat);
        p.putDouble("longitude", lng);
        return p;
    }

    @Test
    public void aTripWithStartAndEndOpensTheRouteChoice() {
        WritableNativeMap params = new WritableNativeMap();
        // mode 0 is passed with the complete trip; the failing case passes no mode.
        params.putInt("mode", 0);
        params.putMap("from", point("西湖", 30.25, 120.14));
        params.putMap("to", point("湖畔小屋", 30.27, 120.16));
        assertEquals(0, drive(params).getInt("status"));
        // No map app is installed here, so the route choice says so instead of listing apps.
        assertEquals("没有找到相关应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTripWithoutAnEndFails() {
        // Only from is given and there is no to map, so drive must answer status -1 with the error
        // text.
        WritableNativeMap params = new WritableNativeMap();
        params.putMap("from", point("西湖", 30.25, 120.14));
        ReadableMap status = drive(params);
        assertEquals(-1, status.getInt("status"));
        assertEquals("导航失败！", status.getString("errorDesc"));
    }
}
