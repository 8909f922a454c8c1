/*
 * Checks that a FlutterEngine built from the application context alone already has
 * TJHouseListBubblePlugin registered, and that updateBubble from Dart sets the shared
 * MessageCounter text: 120 shows as "99+", and 0 clears it to an empty string.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.state.MessageCounter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/** A new engine carries the app's Flutter plugins; the Dart side sets the house-list tab bubble. */
@RunWith(RobolectricTestRunner.class)
public class TJHouseListBubblePluginTest {

    @Test
    public void dartSetsTheBubbleThroughTheRegisteredPlugin() {
        // No container page and no initFlutter: constructing the engine alone registers the
        // plugins.
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        assertTrue(engine.getPlugins().has(TJHouseListBubblePlugin.class));

        // Replies are ignored; only notImplemented fails the test, since it means no handler is on
        // the channel.
        MethodChannel.Result ignored = new MethodChannel.Result() {
            @Override public void success(Object result) { }
            @Override public void error(String code, String message, Object details) { }
            @Override public void notImplemented() { throw new AssertionError("channel not registered"); }
        };
        engine.getDartExecutor().invokeFromDart("update_house_list_tab_bubble_channel", "updateBubble", 120, ignored);
        // Idling runs the handler before the counter is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("99+", MessageCounter.getInstance().getCountText());

        engine.getDartExecutor().invokeFromDart("update_house_list_tab_bubble_channel", "updateBubble", 0, ignored);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", MessageCounter.getInstance().getCountText());
    }
}
