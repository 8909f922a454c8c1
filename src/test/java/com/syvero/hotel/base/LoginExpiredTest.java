/*
 * Checks that a signed-in user whose token the stub server did not issue is logged out and sent to
 * login. A stub server starts once per class and the app is pointed at it through a system
 * property. The test signs in a user with a token not taken from store.login and opens the
 * red-packets screen, whose request then fails. It polls the screens started from that activity
 * until one is the login route, then checks the application's user is cleared.
 */
package com.syvero.hotel.base;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.RedPacketsActivity;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;
import stubserver.StubServer;

/** A request answered 55004 logs the user out (AppEventHandler) and asks for the login. */
@RunWith(RobolectricTestRunner.class)
public class LoginExpiredTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        // The store is kept in a field so the test can add the user the server will look up.
        store = new Store();
        // The address is read back through baseUrl() below rather than assumed, so no fixed port
        // is written into the test.
        server = StubServer.start(0, store);
        // Set before any activity is built so every request made by the app goes to the stub
        // server; cleared after the class so later test classes do not reach a stopped server.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void anExpiredTokenLogsTheUserOutAndOpensTheLogin() throws Exception {
        Store.User member = store.addUser("13800000131", "secret1");
        // The token is a literal rather than store.login(member), so the server is asked with a
        // token it never handed out.
        SyveRoApplication.getInstance().setUser(new user(member.userID, "expired-token"));

        RedPacketsActivity activity = Robolectric.buildActivity(RedPacketsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // A one-element array because the lambda can only capture effectively final locals; it
        // keeps the last answer for the assert below.
        boolean[] asked = new boolean[1];
        // loginAsked consumes the queued intents, so a hit seen in one poll would be gone in the
        // next; storing it in asked[0] keeps the result once waitUntil stops.
        waitUntil(() -> asked[0] = loginAsked(shadow));
        assertEquals(true, asked[0]);
        assertNull(SyveRoApplication.getInstance().mUser);
    }

    /** Whether a started screen is the login route (resolved, or handed on as a view intent). */
    private static boolean loginAsked(ShadowActivity shadow) {
        Intent next;
        // Drains every started intent; ones that are not the login route are discarded, not put
        // back.
        while ((next = shadow.getNextStartedActivity()) != null) {
            // The route can show up two ways: as the intent's data when handed on as a view
            // intent, or as the router's raw-URL extra when resolved to a screen.
            if ("syvero://login".equals(next.getDataString())
                    || "syvero://login".equals(next.getStringExtra(Routers.KEY_RAW_URL))) {
                return true;
            }
        }
        return false;
    }
}
