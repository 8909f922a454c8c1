/*
 * Drives the face-auth method channel end to end under Robolectric. openIdPage calls
 * face_auth_channel.callFaceAuth on the cached engine, then builds by hand each activity the
 * previous one started: the container page, then the face check, then the ID page. The channel's
 * reply lands in the shared answer array and the replies counter, which the tests read after
 * idling or waiting on the main looper. A stub HTTP server, shared by the class and reached
 * through a system property, holds the users and their real-name records, so the tests log a user
 * in and inspect the stored name and number after each submission. Each test ends with closeAll to
 * tear down the three activities.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.abauthenticationkit.AbAuthenticationActivityForLandlord;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.flutter.page.FaceAuthActivity;
import com.syvero.hotel.flutter.page.SyveroFlutterMainFragmentActivity;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/**
 * The Dart side's face_auth_channel.callFaceAuth opens the face check on the landlord's ID page; leaving it
 * answers Dart "not passed"; a good name and ID number go on to the face check, another user's number shows the server's pop.
 */
@RunWith(RobolectricTestRunner.class)
public class TJFaceAuthPluginTest {
    /**
     * One stub server and store for every test of the class; users added by one test remain for
     * the later ones, and each test adds its users under distinct phone numbers.
     */
    private static StubServer server;
    private static Store store;

    /**
     * Set by each openIdPage call and destroyed by closeAll in reverse start order: ID page, face
     * check, container.
     */
    private ActivityController<SyveroFlutterMainFragmentActivity> pageController;
    private ActivityController<FaceAuthActivity> faceController;
    private ActivityController<AbAuthenticationActivityForLandlord> idController;
    /**
     * A one-element array, so the anonymous MethodChannel.Result in openIdPage can write to it; it
     * holds the success result, or the error code on error.
     */
    private final Object[] answer = new Object[1];
    /**
     * Counts success replies only; the third test checks that it stays at 1 after leaving the ID
     * page, so a second success would show up as a duplicate answer to Dart.
     */
    private int replies;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        // Port 0 lets the stub server pick a free port; baseUrl carries that port into the app
        // through LOCAL_HOST_PROPERTY, set here before any test runs.
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property keeps this server's host from reaching other test classes run
        // later in the same JVM.
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void leavingTheIdPageAnswersDartThatTheCheckDidNotPass() {
        openIdPage();
        assertEquals("身份证认证", ((TextView) idController.get().findViewById(R.id.activity_tv_center)).getText().toString());

        // The left area of the title bar acts as back, leaving the ID page without any submission.
        idController.get().findViewById(R.id.activity_lay_left).performClick();
        // Idling runs the finish and the channel reply that the back tap posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(faceController.get().isFinishing());
        assertEquals("0", ((Map<?, ?>) answer[0]).get("isAuthSucceed"));
        closeAll();
    }

    @Test
    public void aGoodPairGoesOnToTheFaceCheckAndAnotherUsersNumberShowsThePop() throws Exception {
        Store.User landlord = store.addUser("13800000211", "secret1");
        // The second user already owns a real-name record with the second pair, so when the
        // landlord submits that number later, it collides with another user's identity.
        store.realNames.put(store.addUser("13800000212", "secret1").userID, new String[]{"1", "李四", "11010519850505002X"});
        // The app session is set to the landlord, with a token from the store's login, so the ID
        // page's request is made as that user.
        SyveRoApplication.getInstance().setUser(new user(landlord.userID, store.login(landlord)));
        openIdPage();
        AbAuthenticationActivityForLandlord idPage = idController.get();

        submit(idPage, "张三", "110101199001011237");
        // The submission goes through the stub server, so the reply comes later; waitUntil keeps
        // polling until answer[0] is set.
        waitUntil(() -> answer[0] != null);
        // the face check's stand-in (no liveness service) answers an error: its toast, and Dart hears "not passed" with the pair
        assertEquals("liveness detection not available", ShadowToast.getTextOfLatestToast());
        assertTrue(faceController.get().isFinishing());
        assertEquals("110101199001011237", ((Map<?, ?>) answer[0]).get("credentialNumber"));
        // The server stored the landlord's pair even though the face check failed afterwards.
        assertArrayEquals(new String[]{"1", "张三", "110101199001011237"}, store.realNames.get(landlord.userID));

        submit(idPage, "李四", "11010519850505002X");
        // The same ID page is reused, and answer[0] still holds the earlier reply, so the test
        // waits on a dialog instead.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog pop = ShadowDialog.getLatestDialog();
        assertEquals("该身份证号已认证", ((TextView) pop.findViewById(R.id.publish_pop_base_dialog_title)).getText().toString());
        // The landlord's stored name is still the first one, so the rejected pair changed nothing
        // on the server.
        assertEquals("张三", store.realNames.get(landlord.userID)[1]);
        closeAll();
    }

    @Test
    public void leavingTheIdPageAfterTheFaceCheckAnsweredDartAnswersNoMore() throws Exception {
        Store.User landlord = store.addUser("13800000213", "secret1");
        SyveRoApplication.getInstance().setUser(new user(landlord.userID, store.login(landlord)));
        openIdPage();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)); // past the guard's last tap, kept from an earlier test's page
        submit(idController.get(), "王五", "110101198001011232");
        waitUntil(() -> answer[0] != null);
        // replies is 1 here: the failing face check sent Dart one success reply.
        assertEquals(1, replies);
        // Dart was answered (the face check's stand-in fails); leaving the ID page now reports a cancel too.
        idController.get().findViewById(R.id.activity_lay_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Still 1 after the back tap: once Dart has been answered, it gets no second success
        // reply.
        assertEquals(1, replies);
        closeAll();
    }

    /** A Flutter page's callFaceAuth: the face check opens, and it opens the landlord's ID page. */
    private void openIdPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // initFlutter creates and caches the shared engine that the container page attaches to; it
        // runs on every call, since Robolectric gives each test a fresh application.
        SyveRoApplication.getInstance().initFlutter();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyveroFlutterMainFragmentActivity.class)
                .putExtra(SyveroFlutterMainFragmentActivity.KEY_FLUTTER_CONTAINERNAME, "flutter/qualification_verify");
        pageController = Robolectric.buildActivity(SyveroFlutterMainFragmentActivity.class, intent).setup();
        SyveroFlutterMainFragmentActivity page = pageController.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Draining the started-activity queue here keeps the getNextStartedActivity call below
        // from returning this earlier intent instead of the face check.
        shadowOf(page).getNextStartedActivity(); // whatever the page itself opened
        FlutterEngine engine = FlutterEngineCache.getInstance().get("flutter_boost_default_engine");

        // invokeFromDart simulates a Dart-side call; the reply comes back through this Result, and
        // notImplemented fails the test if no plugin handles the channel.
        engine.getDartExecutor().invokeFromDart("face_auth_channel", "callFaceAuth", null, new MethodChannel.Result() {
            @Override public void success(Object result) { answer[0] = result; replies++; }
            @Override public void error(String code, String message, Object details) { answer[0] = code; }
            @Override public void notImplemented() { throw new AssertionError("channel not registered"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started activities but does not run them, so each hop is built from
        // the intent its predecessor started: container to face check, then face check to ID page.
        Intent faceAuth = shadowOf(page).getNextStartedActivity();
        assertEquals(FaceAuthActivity.class.getName(), faceAuth.getComponent().getClassName());
        faceController = Robolectric.buildActivity(FaceAuthActivity.class, faceAuth).setup();
        Intent idPage = shadowOf(faceController.get()).getNextStartedActivity();
        assertEquals(AbAuthenticationActivityForLandlord.class.getName(), idPage.getComponent().getClassName());
        idController = Robolectric.buildActivity(AbAuthenticationActivityForLandlord.class, idPage).setup();
    }

    private static void submit(AbAuthenticationActivityForLandlord idPage, String name, String number) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the page's double-tap guard (500 ms)
        ((EditText) idPage.findViewById(R.id.activity_register_et_input_real_name)).setText(name);
        ((EditText) idPage.findViewById(R.id.activity_register_et_input_id_card)).setText(number);
        idPage.findViewById(R.id.activity_register_bt_action).performClick();
    }

    private void closeAll() {
        // Reverse of start order: the ID page goes first and the container last.
        idController.pause().stop().destroy();
        faceController.pause().stop().destroy();
        pageController.pause().stop().destroy();
    }
}
