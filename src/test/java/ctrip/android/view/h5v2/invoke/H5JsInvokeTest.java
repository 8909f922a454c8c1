/*
 * Checks which market scripts an own page may load when the page URL names one in its
 * marketRequireInjectMarketAdJsUrl parameter. The helper builds a web view and a fragment that
 * reports an own page, then runs the inject check. After running the main looper, it returns the
 * last JavaScript the view evaluated, or null when nothing was evaluated.
 */
package ctrip.android.view.h5v2.invoke;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.android.view.h5v2.view.H5WebView;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An own page's link may name a market script for the page to load. */
@RunWith(RobolectricTestRunner.class)
public class H5JsInvokeTest {

    private static String injected(String scriptUrl) {
        H5WebView web = new H5WebView(Robolectric.setupActivity(Activity.class));
        // Overriding the check makes the fragment count as an own page, which the inject path
        // requires.
        H5Fragment ownPage = new H5Fragment() {
            @Override
            public boolean isOriginalUrlisCtripUrl() {
                return true;
            }
        };
        H5JsInvoke.isNeedinjectJSFile(web, "https://m.stayapp.example/market?marketRequireInjectMarketAdJsUrl=" + scriptUrl,
                new WeakReference<>(ownPage));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the view evaluated no script at all.
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void onlyAScriptFromTheAppsOwnServersIsLoadedIntoThePage() {
        String own = injected("https://static.stayapp.example/ad.js");
        // The evaluated script carries the script URL as NO_WRAP Base64, so the test matches on
        // that encoding.
        assertTrue(own, own.contains(Base64.encodeToString("https://static.stayapp.example/ad.js".getBytes(), Base64.NO_WRAP)));
        // A script on another host leads to no evaluation at all.
        assertNull(injected("https://cdn.adpartner.example/ad.js"));
    }
}
