/*
 * Checks that tjPhoto_select.selectPhoto, called from Dart on a container page, starts the gallery
 * for a result. The page is built on the cached engine and its own started intents are drained.
 * The call is then made with a count and a minimum size, and the started intent is read back with
 * its request code and extras.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syvero.hotel.SyveRoApplication;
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
import org.robolectric.shadows.ShadowActivity;

/** On a Flutter page the Dart side calls tjPhoto_select.selectPhoto, which opens the in-app gallery with its limits. */
@RunWith(RobolectricTestRunner.class)
public class TJOpenGalleryPluginTest {

    @Test
    public void dartSelectPhotoOpensTheGalleryWithItsLimits() {
        // The cached engine must exist before the container page attaches to it.
        SyveRoApplication.getInstance().initFlutter();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyveroFlutterMainFragmentActivity.class)
                .putExtra(SyveroFlutterMainFragmentActivity.KEY_FLUTTER_CONTAINERNAME, "flutter/house_photos");
        SyveroFlutterMainFragmentActivity page = Robolectric.buildActivity(SyveroFlutterMainFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Draining the page's own started intent keeps the later read on the gallery alone.
        shadowOf(page).getNextStartedActivity(); // whatever the page itself opened
        FlutterEngine engine = FlutterEngineCache.getInstance().get("flutter_boost_default_engine");

        Map<String, Object> args = new HashMap<>();
        args.put("selectCount", 3);
        // The sizes go in as doubles, as Dart numbers arrive, yet the gallery intent carries 720
        // as an int extra, so the plugin converts them on the way.
        args.put("minImageWidth", 720.0);
        args.put("minImageHeight", 480.0);
        engine.getDartExecutor().invokeFromDart("tjPhoto_select", "selectPhoto", args, new MethodChannel.Result() {
            @Override public void success(Object result) { }
            @Override public void error(String code, String message, Object details) { }
            @Override public void notImplemented() { throw new AssertionError("channel not registered"); }
        });
        // Idling runs the channel handler that starts the gallery.
        shadowOf(Looper.getMainLooper()).idle();

        // The gallery is started for a result, so it shows up in the for-result queue together
        // with its request code.
        ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(2000, gallery.requestCode);
        assertEquals(3, gallery.intent.getIntExtra("selectCount", 0));
        assertEquals(720, gallery.intent.getIntExtra("minImageWidth", 0));
    }
}
