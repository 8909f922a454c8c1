package com.syvero.hy.browser;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.syvero.hy.webview.HyAndroidWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The title bar's back button of a page with its own navigation. */
@RunWith(RobolectricTestRunner.class)
public class HyViewTest {

    /** Hands the call to the bridge and runs it (plugins run on the main looper). */
    private static void send(WebView web, String handler, String data) {
        ((HyAndroidWebView.JsBridgeInterface) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative"))
                ._js2android("{\"handlerName\":\"" + handler + "\",\"callbackId\":\"n1\",\"data\":" + data + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backCallsThePagesGoBackHandler() throws Exception {
        WebView web = HyBrowserLoadsOwnPagesTest.open("https://m.travelapp.example/h5/appw/landlord");
        send(web, "appShowCustomNavigation", "{\"jsGoBackHandlerName\":\"pageGoBack\"}");
        send(web, "appStartWebBrowserNavigation", "{\"title\":\"关闭\"}");
        ((HyWebBaseActivity) web.getContext()).getHyViewList().peekLast().mTitleBarLeftClickListener.onClick(null);
        // The page's handler is called by name (the first call's answer also names it, in its responseData).
        waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("pageGoBack") && !shadowOf(web).getLastLoadedUrl().contains("responseData"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("pageGoBack") && !url.contains("responseData"));
    }
}
