/*
 * Runs the callAnt170 bridge handler twice, each time on a freshly opened browser page, and reads
 * back its ret flag. answer first drains the for-result launches queued during loading, then sends
 * the call. It answers the handler's phone-picking launch with a number and label, clicks one
 * button of the latest alert dialog, and parses the reply for that call id.
 */
package com.syvero.hy.browser.plugin.business;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.syvero.hy.browser.HyBrowserLoadsOwnPagesTest;
import com.syvero.hy.webview.HyAndroidWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** callAnt170 picks a hotline number and offers to call it; the page hears whether the user called or cancelled. */
@RunWith(RobolectricTestRunner.class)
public class HotlinePluginTest {

    private static JSONObject answer(int button, String id) throws Exception {
        WebView web = HyBrowserLoadsOwnPagesTest.open("https://m.travelapp.example/h5/appw/landlord");
        Activity browser = (Activity) web.getContext();
        // Empties the queue of for-result launches made while the page loaded, so the next one
        // taken is the handler's own.
        while (shadowOf(browser).getNextStartedActivityForResult() != null) {
            // drops what the page opened while loading
        }
        ((HyAndroidWebView.JsBridgeInterface) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative"))
                ._js2android("{\"handlerName\":\"callAnt170\",\"callbackId\":\"" + id + "\",\"data\":{\"realTimeServiceHotlinePattern\":\"{}\"}}");
        waitUntil(() -> shadowOf(browser).peekNextStartedActivityForResult() != null);
        Intent picked = new Intent().putExtra("extra_phone_number", "4001234567").putExtra("extra_phone_number_label", "客服");
        // Answers the exact intent the handler launched with RESULT_OK and the picked number and
        // label.
        shadowOf(browser).receiveResult(shadowOf(browser).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Matching on the call id as well keeps an earlier reply script from being taken for this
        // one.
        waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("_android2js('") && shadowOf(web).getLastLoadedUrl().contains(id));
        String url = shadowOf(web).getLastLoadedUrl();
        return new JSONObject(url.substring(url.indexOf("_android2js('") + 13, url.lastIndexOf("')"))).getJSONObject("responseData");
    }

    @Test
    public void callingSucceedsAndCancellingFails() throws Exception {
        // Each call uses its own id. The positive button must give ret true and the negative one
        // ret false.
        assertTrue(answer(DialogInterface.BUTTON_POSITIVE, "h1").getBoolean("ret"));
        assertFalse(answer(DialogInterface.BUTTON_NEGATIVE, "h2").getBoolean("ret"));
    }
}
