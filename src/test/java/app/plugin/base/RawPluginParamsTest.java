/*
 * Drives the native side of a hy web view's JavaScript bridge by hand. Each case opens the
 * landlord page through the browser test's helper and hands a JSON message to the interface the
 * page script would call. It then reads the answer out of the next URL the view loads. Messages
 * carry handlerName, callbackId and data; answers hold ret, plus either data or errcode, under
 * responseData.
 */
package app.plugin.base;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.webkit.WebView;

import com.syvero.hy.browser.BrowserOpener;
import com.syvero.hy.browser.HyBrowserLoadsOwnPagesTest;
import com.syvero.hy.webview.HyAndroidWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** On a hy page, plugins that extend BasePlugin raw get their params in the form they read and answer. */
@RunWith(RobolectricTestRunner.class)
public class RawPluginParamsTest {

    /**
     * The last loaded URL is kept first, so the wait below does not mistake an earlier answer,
     * still the last load, for this one.
     */
    private static JSONObject call(WebView web, String message) throws Exception {
        String before = shadowOf(web).getLastLoadedUrl();
        ((HyAndroidWebView.JsBridgeInterface) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative"))._js2android(message);
        waitUntil(() -> !shadowOf(web).getLastLoadedUrl().equals(before) && shadowOf(web).getLastLoadedUrl().contains("_android2js('"));
        String url = shadowOf(web).getLastLoadedUrl();
        // The reply is the quoted argument of _android2js. The prefix "_android2js('" is 13
        // characters long, so the substring starts right after it and ends before the last "')".
        return new JSONObject(url.substring(url.indexOf("_android2js('") + 13, url.lastIndexOf("')"))).getJSONObject("responseData");
    }

    @Test
    public void rawPluginsReadTheirParamsAndAnswer() throws Exception {
        // The camera permission is granted to the application before the page opens; the check
        // below expects hasPermission to be 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebView web = HyBrowserLoadsOwnPagesTest.open("https://m.travelapp.example/h5/appw/landlord");

        // A HybridEvent plugin (h5 permissions).
        JSONObject camera = call(web, "{\"handlerName\":\"camera_permission\",\"callbackId\":\"c1\",\"data\":{\"x\":1}}");
        assertTrue(camera.toString(), camera.getBoolean("ret"));
        assertEquals(1, camera.getJSONObject("data").getInt("hasPermission"));

        // A plugin reading the raw text (appCanOpenUrl): no app handles this scheme.
        JSONObject open = call(web, "{\"handlerName\":\"appCanOpenUrl\",\"callbackId\":\"c2\",\"data\":{\"url\":\"nosuchapp://open\"}}");
        assertTrue(open.toString(), open.getBoolean("ret"));
        // isInstalled comes back as the string "false", not as a boolean, so it is compared as
        // text.
        assertEquals("false", open.getJSONObject("data").getString("isInstalled"));
    }

    @Test
    public void appLoginWithAnActionItDoesNotKnowIsRefused() throws Exception {
        WebView web = HyBrowserLoadsOwnPagesTest.open("https://m.travelapp.example/h5/appw/landlord");
        JSONObject login = call(web, "{\"handlerName\":\"app.login\",\"callbackId\":\"c3\",\"data\":{\"type\":1}}");
        assertFalse(login.getBoolean("ret"));
        assertEquals(10002, login.getInt("errcode"));
    }
}
