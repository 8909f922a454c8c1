/*
 * Calls the SyveRoCalendar plugin's selectSectionDate from a SyveroCRNMainActivity and checks the
 * calendar activity it starts for a result. It then feeds a result back through Robolectric and
 * checks what reaches the callback. No server is involved: the whole round trip stays inside the
 * activity and the plugin manager.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.hotel.business.product.HomeCalendar4BActivity;
import com.syvero.hotel.ctrip.CRNContextConfigImpl;
import com.syvero.hotel.ctrip.SyveroCRNMainActivity;

import ctrip.android.reactnative.manager.CRNPluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** SyveRoCalendar.selectSectionDate opens the date-range calendar and answers the page with the range picked. */
@RunWith(RobolectricTestRunner.class)
public class CalendarPluginTest {

    @Test
    public void thePickedRangeReachesThePage() {
        CRNPluginManager.get().registFunctions(CRNContextConfigImpl.INSTANCE.getExtCRNPlugins());
        // The result is later delivered to this page by receiveResult, so the page must be the
        // activity that started the calendar.
        Activity page = Robolectric.buildActivity(SyveroCRNMainActivity.class).setup().get();
        Object[][] reply = new Object[1][];
        WritableNativeMap params = new WritableNativeMap();
        params.putString("minDate", "2026-12-20");
        params.putString("maxDate", "2026-12-23");
        params.putString("selectTypeName", "入住");
        CRNPluginManager.get().invokeCallback(page, "SyveRoCalendar", "selectSectionDate", params, new Callback() {
            @Override public void invoke(Object... args) { reply[0] = args; }
            @Override public void invokeEvent(String eventName, WritableMap data) { }
        }, false);

        ShadowActivity.IntentForResult calendar = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(HomeCalendar4BActivity.class.getName(), calendar.intent.getComponent().getClassName());
        // The calendar must be started for a result with request code 33.
        assertEquals(33, calendar.requestCode);
        assertEquals("2026-12-20", calendar.intent.getStringExtra("HOME_CALENDAR_CHECKIN_DATE"));
        // The select type name is passed on with 范围 appended: 入住 becomes 入住范围.
        assertEquals("入住范围", calendar.intent.getStringExtra("calendar_select_type_name"));

        // The returned dates 21 and 24 differ from the 20 and 23 sent. This shows the callback
        // values come from the result intent, not from the request.
        shadowOf(page).receiveResult(calendar.intent, Activity.RESULT_OK, new Intent()
                .putExtra("HOME_CALENDAR_CHECKIN_DATE_CALLBACK", "2026-12-21")
                .putExtra("HOME_CALENDAR_CHECKOUT_DATE_CALLBACK", "2026-12-24"));
        // reply[0][1] is the second callback argument, the map holding the picked range.
        assertEquals("2026-12-21", ((ReadableMap) reply[0][1]).getString("checkIn"));
        assertEquals("2026-12-24", ((ReadableMap) reply[0][1]).getString("checkOut"));
    }
}
