/*
 * Drives the hy browser the way app screens do. BrowserOpener builds a launch intent from a plain
 * activity, then the test resolves which HyWebBaseActivity subclass that intent names, builds it,
 * and digs out its WebView to read the last URL loaded. Other tests reuse open, which returns only
 * after a first load has been recorded. The local-host system property makes PwaUrlBuilder build
 * URLs on another base, so clearHost runs after each test to keep later tests on the config host.
 */
package com.syvero.hy.browser;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syvero.hotel.common.view.jsbridge.WebViewProgressBar;
import com.syvero.hotel.main.PwaUrlBuilder;
import com.syvero.libs.base.config.EnvironmentProvider;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hy browser loads the config's PWA page, on its own host and on the one the local setting points it at. */
@RunWith(RobolectricTestRunner.class)
public class HyBrowserLoadsOwnPagesTest {

    @After
    public void clearHost() {
        // Left set, the property would keep sending every URL that PwaUrlBuilder builds later in
        // this JVM to the local host.
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /**
     * Depth-first search of the view tree; it returns the first WebView met, or null if the tree
     * holds none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** Opens url as the app's screens do and returns the browser page's web view once it loaded. */
    public static WebView open(String url) throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        BrowserOpener.createBuilder(from).open(url);
        Intent started = shadowOf(from).getNextStartedActivity();
        // The intent names the browser slot class. asSubclass throws ClassCastException if that
        // class is not a HyWebBaseActivity, so a wrong target fails here.
        Class<? extends Activity> slot = Class.forName(started.getComponent().getClassName()).asSubclass(HyWebBaseActivity.class);
        Activity browser = Robolectric.buildActivity(slot, started).setup().get();
        WebView web = webView(browser.getWindow().getDecorView());
        // Loading happens asynchronously, so this waits until the shadow has recorded some URL
        // before handing the view back.
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        return web;
    }

    @Test
    public void thePwaPageLoadsOnTheConfigHostAndOnTheLocalOne() throws Exception {
        String pwa = PwaUrlBuilder.getCityCollectionUrl();
        // Only the first pwa.length() characters are compared, so anything after the URL does not
        // matter. substring throws if the loaded URL is shorter than the one asked for.
        assertEquals(pwa, shadowOf(open(pwa)).getLastLoadedUrl().substring(0, pwa.length()));

        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, "http://127.0.0.1:8080");
        String local = PwaUrlBuilder.getCityCollectionUrl();
        assertTrue(local, local.startsWith("http://127.0.0.1:8080/pwamobile/"));
        assertEquals(local, shadowOf(open(local)).getLastLoadedUrl().substring(0, local.length()));
    }

    /** The loading bar comes from browser_syvero_loading_layout and draws the page's progress. */
    @Test
    public void theLoadingBarDrawsThePageProgress() throws Exception {
        WebView web = open(PwaUrlBuilder.getCityCollectionUrl());
        // The id comes from the tj module's R class, not from the app's.
        WebViewProgressBar bar = web.getRootView().findViewById(com.syvero.hy.browser.tj.R.id.hy_browser_loading);
        assertNotNull(bar);
        bar.setProgress(50);
        // The test passes as long as drawing a half-filled bar onto a 100×10 bitmap throws
        // nothing.
        bar.draw(new Canvas(Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void anAddressWithNoProperHostStaysBlank() throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        BrowserOpener.createBuilder(from).open("https://pwa_stay/h5/appw/order");
        Intent started = shadowOf(from).getNextStartedActivity();
        Activity browser = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(HyWebBaseActivity.class), started).setup().get();
        // The condition never holds, so this only lets up to two seconds pass on the looper,
        // giving a load the chance to happen before the test asserts that none did.
        waitUntil(Duration.ofSeconds(2), () -> false);
        assertNull(shadowOf(webView(browser.getWindow().getDecorView())).getLastLoadedUrl());
    }
}
