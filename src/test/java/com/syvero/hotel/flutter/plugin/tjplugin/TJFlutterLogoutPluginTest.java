/*
 * Checks that the logout method channel is registered on the shared Flutter engine and ends the
 * session. Each test opens a container page on the cached engine through openSettingsPage, then
 * calls logout_method_channel.logout through dartLogout, which idles the main looper so the reply
 * arrives before it returns. The first test logs a user in against the stub server and checks
 * afterwards that the app session, the AppInsntance user and the multi-user cache are all empty.
 * The second calls logout with no session and requires only a success reply.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.config.MultiUserCache;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.flutter.page.SyveroFlutterMainFragmentActivity;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.modle.AppInsntance;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** On a Flutter page the Dart side calls logout_method_channel.logout, which ends the login. */
@RunWith(RobolectricTestRunner.class)
public class TJFlutterLogoutPluginTest {
    /**
     * One server and store shared by both tests; the server's base URL reaches the app through
     * LOCAL_HOST_PROPERTY.
     */
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void dartLogoutEndsTheLogin() {
        Store.User merchant = store.addUser("13800000061", "secret1");
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        // Precondition: the session is set, so the later false result can only come from the
        // logout call.
        assertTrue(SyveRoApplication.getInstance().isLogin());

        SyveroFlutterMainFragmentActivity page = openSettingsPage();
        assertFalse(page.isFinishing());
        FlutterEngine engine = FlutterEngineCache.getInstance().get("flutter_boost_default_engine");
        assertNotNull(engine);
        // Registration is checked separately, so a missing plugin fails here, before the channel
        // call's notImplemented would.
        assertTrue(engine.getPlugins().has(TJFlutterLogoutPlugin.class));

        dartLogout(engine);

        assertFalse(SyveRoApplication.getInstance().isLogin());
        assertNull(AppInsntance.getInstance().getUser());
        // Logout also empties the multi-user cache, not just the current user.
        assertTrue(MultiUserCache.getInstance().getUsers().isEmpty());
    }

    @Test
    public void dartLogoutWhileLoggedOutIsAnswered() {
        // Precondition: no session, so this test exercises logout on its logged-out path.
        assertFalse(SyveRoApplication.getInstance().isLogin());
        openSettingsPage();
        FlutterEngine engine = FlutterEngineCache.getInstance().get("flutter_boost_default_engine");

        // Only a success reply is accepted; error and notImplemented throw from inside dartLogout.
        assertTrue(dartLogout(engine));
    }

    /** The app's start makes the shared engine; the container page (flutter/merchant_setting) attaches it to itself. */
    private static SyveroFlutterMainFragmentActivity openSettingsPage() {
        // The engine must exist in the cache before the container page looks it up.
        SyveRoApplication.getInstance().initFlutter();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyveroFlutterMainFragmentActivity.class)
                .putExtra(SyveroFlutterMainFragmentActivity.KEY_FLUTTER_CONTAINERNAME, "flutter/merchant_setting");
        SyveroFlutterMainFragmentActivity page = Robolectric.buildActivity(SyveroFlutterMainFragmentActivity.class, intent).setup().get();
        // Idling lets the page finish attaching to the engine before the caller uses it.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The Dart side's logout_method_channel.logout call (an error or a missing channel fails the test); whether it was answered. */
    private static boolean dartLogout(FlutterEngine engine) {
        // A one-element array, so the anonymous Result can record the reply.
        boolean[] answered = new boolean[1];
        engine.getDartExecutor().invokeFromDart("logout_method_channel", "logout", null, new MethodChannel.Result() {
            @Override public void success(Object result) { answered[0] = true; }
            @Override public void error(String code, String message, Object details) { throw new AssertionError(message); }
            @Override public void notImplemented() { throw new AssertionError("channel not registered"); }
        });
        // Idling runs the posted handler and its reply before answered is read.
        shadowOf(Looper.getMainLooper()).idle();
        return answered[0];
    }
}
