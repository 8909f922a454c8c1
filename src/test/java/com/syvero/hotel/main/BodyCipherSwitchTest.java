/*
 * Covers two paths that turn the body cipher off. With the filter enabled, ThemisKeyManager.init
 * fetches from the stub server; the test waits until no fetch is in flight and expects the filter
 * to be disabled. Then the tjencrypt route with disable=1 is opened through RouterActivity, and
 * the test expects the disable flag stored in prefs and the host rewritten. The filter's host and
 * enabled state are saved before the class and restored after it, and the pref is reset at the end
 * of the test.
 */
package com.syvero.hotel.main;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import app.secure.UrlFilterConfig;
import app.util.PrefUtils;

import com.github.mzule.activityrouter.router.RouterActivity;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.libs.base.config.EnvironmentProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import stubserver.StubServer;

/** At the start the app asks for the body cipher; refused, it keeps bodies plain; route tjencrypt switches the debug host. */
@RunWith(RobolectricTestRunner.class)
public class BodyCipherSwitchTest {
    private static StubServer server;
    private static String host;
    private static boolean enabled;

    @BeforeClass
    public static void startServer() throws Exception {
        // UrlFilterConfig is reached through getInstance and outlives the test class, so its
        // values are saved here, before any change.
        host = UrlFilterConfig.getInstance().getHost();
        enabled = UrlFilterConfig.getInstance().isEnabled();
        server = StubServer.start(0, new Store());
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
        UrlFilterConfig.getInstance().setHost(host);
        UrlFilterConfig.getInstance().setEnabled(enabled);
    }

    @Test
    public void aRefusedCipherKeepsBodiesPlainAndTheRouteSwitchesTheDebugHost() throws Exception {
        UrlFilterConfig.getInstance().setEnabled(true);
        ThemisKeyManager.getInstance().init(RuntimeEnvironment.getApplication());
        // fetching counts requests in flight; 0 means the fetch has finished, whatever its
        // outcome.
        waitUntil(() -> ThemisKeyManager.getInstance().fetching == 0);
        assertFalse(UrlFilterConfig.getInstance().isEnabled());

        // With host k1, the route turns it into app_debug_k1, as the later assertion expects.
        UrlFilterConfig.getInstance().setHost("k1");
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        UrlRouter.open(from.get(), "syvero://tjencrypt?disable=1");
        // UrlRouter.open only records a start of RouterActivity; the route runs once that activity
        // is built from the recorded intent.
        ActivityController<RouterActivity> router = Robolectric.buildActivity(RouterActivity.class,
                org.robolectric.Shadows.shadowOf(from.get()).getNextStartedActivity()).setup();
        assertTrue(PrefUtils.getBoolean2("PREF_TYPE_NETWORK", "NET_THEMIS_DISABLE", false));
        assertEquals("app_debug_k1", UrlFilterConfig.getInstance().getHost());
        router.pause().stop().destroy();
        from.pause().stop().destroy();
        // Resets the pref, so later tests do not start with the cipher switched off.
        PrefUtils.putBoolean("PREF_TYPE_NETWORK", "NET_THEMIS_DISABLE", false);
    }
}
