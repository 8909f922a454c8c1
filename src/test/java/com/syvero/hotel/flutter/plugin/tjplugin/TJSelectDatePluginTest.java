/*
 * Runs select_date_channel.selectSectionDate from Dart on a container page and follows the result
 * back. The call starts the calendar activity for a result, with the min date as its check-in
 * extra. The test builds that activity from the started intent, hands it a picked range as its
 * calendar view would, and reads Dart's reply from the answer array. Dates travel to and from Dart
 * as dotted yyyy.MM.dd strings, while the calendar itself works with Date values.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.HomeCalendar4BActivity;
import com.syvero.hotel.flutter.page.SyveroFlutterMainFragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Dart side's select_date_channel.selectSectionDate opens the calendar on its range; the range picked there goes back to Dart. */
@RunWith(RobolectricTestRunner.class)
public class TJSelectDatePluginTest {

    @Test
    public void theRangePickedInTheCalendarGoesBackToDart() throws Exception {
        SyveRoApplication.getInstance().initFlutter();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyveroFlutterMainFragmentActivity.class)
                .putExtra(SyveroFlutterMainFragmentActivity.KEY_FLUTTER_CONTAINERNAME, "flutter/order_list");
        ActivityController<SyveroFlutterMainFragmentActivity> pageController = Robolectric.buildActivity(SyveroFlutterMainFragmentActivity.class, intent).setup();
        SyveroFlutterMainFragmentActivity page = pageController.get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(page).getNextStartedActivity(); // whatever the page itself opened
        FlutterEngine engine = FlutterEngineCache.getInstance().get("flutter_boost_default_engine");

        Map<String, Object> args = new HashMap<>();
        // Dates in the arguments are dotted strings, unlike the dashed pattern used below to parse
        // the picked range.
        args.put("minDate", "2026.12.20");
        args.put("maxDate", "2026.12.22");
        args.put("selectTypeName", "入住");
        // A one-element array, so the anonymous Result can record the reply or error code.
        Object[] answer = new Object[1];
        engine.getDartExecutor().invokeFromDart("select_date_channel", "selectSectionDate", args, new MethodChannel.Result() {
            @Override public void success(Object result) { answer[0] = result; }
            @Override public void error(String code, String message, Object details) { answer[0] = code; }
            @Override public void notImplemented() { throw new AssertionError("channel not registered"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The calendar is started for a result, so its intent is in the for-result queue.
        Intent calendarIntent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(HomeCalendar4BActivity.class.getName(), calendarIntent.getComponent().getClassName());
        assertEquals("2026.12.20", calendarIntent.getStringExtra("HOME_CALENDAR_CHECKIN_DATE"));
        ActivityController<HomeCalendar4BActivity> calendar = Robolectric.buildActivity(HomeCalendar4BActivity.class, calendarIntent).setup();

        // The calendar view hands the picked range to its listener, the screen.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Picking the 24th to the 26th, outside the 20th to 22nd range passed in, shows that the
        // reply carries the picked range and does not echo the arguments.
        calendar.get().onDateRangeSelected(day.parse("2026-12-24"), day.parse("2026-12-26"));
        // Idling delivers the result to the plugin and its reply to Dart.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026.12.24", ((Map<?, ?>) answer[0]).get("minDate"));
        assertEquals("2026.12.26", ((Map<?, ?>) answer[0]).get("maxDate"));
        // The calendar is destroyed before its container page.
        calendar.pause().stop().destroy();
        pageController.pause().stop().destroy();
    }
}
