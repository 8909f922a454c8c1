/*
 * Registers TJChooseVideoPlugin on a bare DartExecutor, with no Flutter page or engine. It then
 * invokes choose_video on the tj_choose_video channel with null arguments. Finally it checks that
 * the application started the local video picker with a maxDuration extra.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvero.project.upload.LocalVideoListActivity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A choose_video call opens the local video picker with the asked limits. */
@RunWith(RobolectricTestRunner.class)
public class TJChooseVideoPluginTest {

    @Test
    public void aPluginRegisteredOnAMessengerOpensThePicker() {
        DartExecutor dart = new DartExecutor();
        TJChooseVideoPlugin.registerWith(dart);
        // With null arguments the limits come from the plugin itself, and notImplemented fails the
        // test if registration did not bind the channel.
        dart.invokeFromDart("tj_choose_video", "choose_video", null, new MethodChannel.Result() {
            @Override public void success(Object result) { }
            @Override public void error(String code, String message, Object details) { }
            @Override public void notImplemented() { throw new AssertionError("channel not registered"); }
        });
        // No activity exists here, so the started intent is read from the application's shadow.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LocalVideoListActivity.class.getName(), picker.getComponent().getClassName());
        // 0 is the fallback when the extra is absent, so a picker started without maxDuration
        // fails this check.
        assertEquals(300000L, picker.getLongExtra("maxDuration", 0));
    }
}
