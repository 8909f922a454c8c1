package com.syvero.hy.browser.plugin.business;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.github.mzule.activityrouter.router.RouterActivity;
import com.syvero.hy.webview.HyAndroidWebView;
import com.syvero.hy.browser.HyBrowserLoadsOwnPagesTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A page's app.driveTo (the trip's start and end) reaches route driveNavigation, which offers the map apps to drive with. */
@RunWith(RobolectricTestRunner.class)
public class DriveToPluginTest {

    @Test
    public void thePagesTripOpensTheRouteChoice() throws Exception {
        WebView web = HyBrowserLoadsOwnPagesTest.open("https://m.travelapp.example/h5/appw/landlord");
        String trip = "{\"mode\":0,\"from\":{\"address\":\"西湖\",\"cityName\":\"杭州\",\"latitude\":30.25,\"longitude\":120.14},"
                + "\"to\":{\"address\":\"湖畔小屋\",\"cityName\":\"杭州\",\"latitude\":30.27,\"longitude\":120.16}}";
        ((HyAndroidWebView.JsBridgeInterface) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative"))
                ._js2android("{\"handlerName\":\"app.driveTo\",\"callbackId\":\"d1\",\"data\":" + trip + "}");
        waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("_android2js('") && shadowOf(web).getLastLoadedUrl().contains("d1"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, new JSONObject(url.substring(url.indexOf("_android2js('") + 13, url.lastIndexOf("')"))).getJSONObject("responseData").getBoolean("ret"));

        // The route link reaches the router's activity (the manifest gives it the app's schemes), which runs the route.
        Intent link = shadowOf((Activity) web.getContext()).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), web.getContext().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(RouterActivity.class, link).setup();
        // No map app is installed here, so the route choice says so instead of listing apps.
        assertEquals("没有找到相关应用", ShadowToast.getTextOfLatestToast());
    }
}
