/*
 * Clears the cached Flutter engine under the flutter_boost_default_engine key, opens
 * TJFlutterActivity for a named container, and expects the activity to be finishing as soon as
 * setup() returns.
 */
package com.syvero.middleware.base;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import io.flutter.embedding.engine.FlutterEngineCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A Flutter page opened before the shared engine is started closes itself. */
@RunWith(RobolectricTestRunner.class)
public class TJFlutterFragmentTest {

    @Test
    public void aPageOpenedWithoutTheEngineClosesItsScreen() {
        // Putting null under the key leaves no engine for that id, whatever an earlier test in
        // this JVM cached there.
        FlutterEngineCache.getInstance().put("flutter_boost_default_engine", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TJFlutterActivity.class)
                .putExtra("FlutterContainerName", "flutter/bed_info");
        TJFlutterActivity page = Robolectric.buildActivity(TJFlutterActivity.class, intent).setup().get();
        assertTrue(page.isFinishing());
    }
}
