/*
 * Drives a page's statistic handler through the native JS bridge the way a page would. A JSON
 * bridge message goes into the bridge interface, and the reply comes back as a loaded javascript
 * URL. The test parses that reply's responseData and checks it for ret and errcode.
 */
package com.syvero.hy.browser.plugin.common;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.syvero.hy.browser.HyBrowserLoadsOwnPagesTest;
import com.syvero.hy.utils.StatusCode;
import com.syvero.hy.webview.HyAndroidWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page logs through app.statistic ({type, message}, the names the plugin reads); other names are refused as empty. */
@RunWith(RobolectricTestRunner.class)
public class StatisticPluginTest {

    /**
     * Returns the responseData of the reply to one bridge message. The JSON is cut from just past
     * the marker to the last "')"; the marker "_android2js('" is 13 characters long, hence the
     * +13.
     */
    private static JSONObject call(WebView web, String message) throws Exception {
        // The URL is remembered first so the wait below ends only on a fresh load, not on an
        // earlier reply that is still the last loaded URL.
        String before = shadowOf(web).getLastLoadedUrl();
        ((HyAndroidWebView.JsBridgeInterface) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative"))._js2android(message);
        waitUntil(() -> !shadowOf(web).getLastLoadedUrl().equals(before) && shadowOf(web).getLastLoadedUrl().contains("_android2js('"));
        String url = shadowOf(web).getLastLoadedUrl();
        return new JSONObject(url.substring(url.indexOf("_android2js('") + 13, url.lastIndexOf("')"))).getJSONObject("responseData");
    }

    @Test
    public void anActionLogIsTakenAndKeyValueIsRefused() throws Exception {
        WebView web = HyBrowserLoadsOwnPagesTest.open("https://m.travelapp.example/h5/appw/landlord");
        JSONObject logged = call(web, "{\"handlerName\":\"app.statistic\",\"callbackId\":\"s1\",\"data\":{\"type\":\"actionLog\",\"message\":\"open_calendar\"}}");
        assertTrue(logged.toString(), logged.getBoolean("ret"));

        // The same handler gets key/value fields instead of type/message, and its reply must carry
        // ret false with the params-null status code.
        JSONObject refused = call(web, "{\"handlerName\":\"app.statistic\",\"callbackId\":\"s2\",\"data\":{\"key\":\"open_calendar\",\"value\":\"1\"}}");
        assertFalse(refused.getBoolean("ret"));
        assertEquals(StatusCode.ERROR_PARAMS_NULL.getCode(), refused.getInt("errcode"));
    }
}
