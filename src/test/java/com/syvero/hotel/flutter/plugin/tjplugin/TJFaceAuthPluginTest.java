package com.syvero.hotel.flutter.plugin.tjplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanvonix.abauthenticationkit.AbAuthenticationActivityForLandlord;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.flutter.page.FaceAuthActivity;
import com.syvero.hotel.flutter.page.SyveroFlutterMainFragmentActivity;
import com.syvero.tav.R;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** CONTAINERS-20/-21: the Dart side's face_auth_channel.callFaceAuth opens the face check on the landlord's ID page; leaving it answers Dart "not passed". */
@RunWith(RobolectricTestRunner.class)
public class TJFaceAuthPluginTest {

    @Test
    public void leavingTheIdPageAnswersDartThatTheCheckDidNotPass() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SyveRoApplication.getInstance().initFlutter();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyveroFlutterMainFragmentActivity.class)
                .putExtra(SyveroFlutterMainFragmentActivity.KEY_FLUTTER_CONTAINERNAME, "flutter/qualification_verify");
        ActivityController<SyveroFlutterMainFragmentActivity> pageController = Robolectric.buildActivity(SyveroFlutterMainFragmentActivity.class, intent).setup();
        SyveroFlutterMainFragmentActivity page = pageController.get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(page).getNextStartedActivity(); // whatever the page itself opened
        FlutterEngine engine = FlutterEngineCache.getInstance().get("flutter_boost_default_engine");

        Object[] answer = new Object[1];
        engine.getDartExecutor().invokeFromDart("face_auth_channel", "callFaceAuth", null, new MethodChannel.Result() {
            @Override public void success(Object result) { answer[0] = result; }
            @Override public void error(String code, String message, Object details) { answer[0] = code; }
            @Override public void notImplemented() { throw new AssertionError("channel not registered"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        Intent faceAuth = shadowOf(page).getNextStartedActivity();
        assertEquals(FaceAuthActivity.class.getName(), faceAuth.getComponent().getClassName());
        ActivityController<FaceAuthActivity> faceController = Robolectric.buildActivity(FaceAuthActivity.class, faceAuth).setup();
        Intent idPage = shadowOf(faceController.get()).getNextStartedActivity();
        assertEquals(AbAuthenticationActivityForLandlord.class.getName(), idPage.getComponent().getClassName());
        ActivityController<AbAuthenticationActivityForLandlord> idController = Robolectric.buildActivity(AbAuthenticationActivityForLandlord.class, idPage).setup();
        assertEquals("身份证认证", ((TextView) idController.get().findViewById(R.id.activity_tv_center)).getText().toString());

        idController.get().findViewById(R.id.activity_lay_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(faceController.get().isFinishing());
        assertEquals("0", ((Map<?, ?>) answer[0]).get("isAuthSucceed"));
        idController.pause().stop().destroy();
        faceController.pause().stop().destroy();
        pageController.pause().stop().destroy();
    }
}
