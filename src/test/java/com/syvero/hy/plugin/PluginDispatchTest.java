package com.syvero.hy.plugin;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.syvero.hy.browser.HyBrowserLoadsOwnPagesTest;
import com.syvero.hy.utils.StatusCode;
import com.syvero.hy.webview.HyAndroidWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** WEB-5: a hy page's _js2android call reaches the plugin that declares its API name (app.showToast shows the page's message); a name no plugin declares is answered 1004. */
@RunWith(RobolectricTestRunner.class)
public class PluginDispatchTest {

    private static void send(WebView web, String message) {
        ((HyAndroidWebView.JsBridgeInterface) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative"))._js2android(message);
    }

    @Test
    public void aCallReachesItsPluginAndAnUnknownNameIsRefused() throws Exception {
        WebView web = HyBrowserLoadsOwnPagesTest.open("https://m.travelapp.example/h5/appw/landlord");
        send(web, "{\"handlerName\":\"app.showToast\",\"callbackId\":\"t1\",\"data\":{\"message\":\"已保存\"}}");
        waitUntil(() -> "已保存".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        String before = shadowOf(web).getLastLoadedUrl();
        send(web, "{\"handlerName\":\"app.noSuchApi\",\"callbackId\":\"t2\",\"data\":{}}");
        waitUntil(() -> !shadowOf(web).getLastLoadedUrl().equals(before) && shadowOf(web).getLastLoadedUrl().contains("_android2js('"));
        String url = shadowOf(web).getLastLoadedUrl();
        JSONObject reply = new JSONObject(url.substring(url.indexOf("_android2js('") + 13, url.lastIndexOf("')"))).getJSONObject("responseData");
        assertFalse(reply.getBoolean("ret"));
        assertEquals(StatusCode.ERROR_API_NOT_EXIST.getCode(), reply.getInt("errcode"));
    }
}
