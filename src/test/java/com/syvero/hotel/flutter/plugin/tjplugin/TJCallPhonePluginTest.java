/*
 * Checks the call_phone_channel method channel on a real Flutter page. The test initialises
 * Flutter on the application, opens SyveroFlutterMainFragmentActivity with the order-detail
 * container, and takes the default engine from FlutterEngineCache. It then invokes callPhone as
 * though from Dart. Finally it reads the next intent the page started and checks its target and
 * its order and phone extras.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.flutter.page.CallPhoneActivity;
import com.syvero.hotel.flutter.page.SyveroFlutterMainFragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** On a Flutter page the Dart side calls call_phone_channel.callPhone, which opens the call page for the order. */
@RunWith(RobolectricTestRunner.class)
public class TJCallPhonePluginTest {

    @Test
    public void dartCallPhoneOpensTheCallPageForTheOrder() {
        // Flutter is initialised before the page is built, and the engine is then fetched from the
        // cache under its key.
        SyveRoApplication.getInstance().initFlutter();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyveroFlutterMainFragmentActivity.class)
                .putExtra(SyveroFlutterMainFragmentActivity.KEY_FLUTTER_CONTAINERNAME, "flutter/order_detail");
        SyveroFlutterMainFragmentActivity page = Robolectric.buildActivity(SyveroFlutterMainFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // This drains any intent the page started on its own, so the intent read after the call is
        // the one for the call page.
        shadowOf(page).getNextStartedActivity(); // whatever the page itself opened
        FlutterEngine engine = FlutterEngineCache.getInstance().get("flutter_boost_default_engine");

        Map<String, Object> args = new HashMap<>();
        // The order number goes in as a long but is read back as the string 90210, so the test
        // also checks that the value is converted.
        args.put("orderNumber", 90210L);
        args.put("userPhone", "13800000071");
        args.put("scene", "order_detail");
        engine.getDartExecutor().invokeFromDart("call_phone_channel", "callPhone", args, new MethodChannel.Result() {
            @Override public void success(Object result) { }
            @Override public void error(String code, String message, Object details) { }
            // notImplemented means no handler answered callPhone on this channel, so it fails the
            // test outright.
            @Override public void notImplemented() { throw new AssertionError("channel not registered"); }
        });
        // Idling runs any work the handler posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(CallPhoneActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("90210", call.getStringExtra("orderNumber"));
        assertEquals("13800000071", call.getStringExtra("userPhone"));
    }
}
