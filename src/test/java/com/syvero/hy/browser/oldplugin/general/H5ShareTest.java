/*
 * Opens a hy browser page and sends it a Share call through the injected JavaScript bridge
 * interface. The sheet fragment tagged share must show the weixin and short-message rows and hide
 * the others for sharedChannel 9. Cancelling removes the sheet. The activity is then paused and
 * resumed before waiting for the reply script, and the test parses the reply's JSON to check that
 * it answers call s1.
 */
package com.syvero.hy.browser.oldplugin.general;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.syvero.hy.browser.BrowserOpener;
import com.syvero.hy.browser.HyWebBaseActivity;
import com.syvero.hy.webview.HyAndroidWebView;
import com.syvero.tav.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A hy page's Share call opens the share sheet on the channels it names; closed, the page hears back. */
@RunWith(RobolectricTestRunner.class)
public class H5ShareTest {

    /**
     * Same depth-first WebView search as the other browser tests; null when none exists.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /**
     * Null until a fragment tagged share is added and again after it is dismissed; both waits
     * below rely on that.
     */
    private static DialogFragment sheet(Activity page) {
        return (DialogFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("share");
    }

    @Test
    public void theShareSheetShowsThePagesChannelsAndThePageHearsBack() throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        BrowserOpener.createBuilder(from).open("https://m.travelapp.example/h5/appw/landlord");
        Intent started = shadowOf(from).getNextStartedActivity();
        // The controller is kept, not just the activity, because the test later drives pause,
        // resume and destroy through it.
        ActivityController<? extends HyWebBaseActivity> controller = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(HyWebBaseActivity.class), started).setup();
        HyWebBaseActivity page = controller.get();
        WebView web = webView(page.getWindow().getDecorView());
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);

        String loaded = shadowOf(web).getLastLoadedUrl();
        ((HyAndroidWebView.JsBridgeInterface) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative"))._js2android(
                "{\"handlerName\":\"Share\",\"callbackId\":\"s1\",\"data\":{\"sharedChannel\":9,\"sharedTitle\":\"海景房\",\"sharedText\":\"来看看这套海景房\",\"sharedUrl\":\"https://m.travelapp.example/h5/house/5\"}}");
        // Both the fragment and its view are waited for, because the rows are looked up in the
        // view, which is created after the fragment is added.
        waitUntil(() -> sheet(page) != null && sheet(page).getView() != null);
        DialogFragment sheet = sheet(page);
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.weiboLayout).getVisibility());
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.weixinfriendLayout).getVisibility());
        assertEquals(View.VISIBLE, sheet.getView().findViewById(R.id.weixinLayout).getVisibility());

        assertEquals(View.VISIBLE, sheet.getView().findViewById(R.id.shortmessageLayout).getVisibility());

        sheet.getView().findViewById(R.id.textCancelShare).performClick();
        waitUntil(() -> sheet(page) == null);

        controller.pause().resume();
        // The reply is recognised by the _android2js(' script prefix in the last URL the web view
        // loaded.
        waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("_android2js('"));
        String url = shadowOf(web).getLastLoadedUrl();
        // Takes the text between _android2js(' (13 characters long) and the last ') as JSON. For
        // example, _android2js('{"responseId":"s1"}') yields {"responseId":"s1"}.
        JSONObject reply = new JSONObject(url.substring(url.indexOf("_android2js('") + 13, url.lastIndexOf("')")));
        assertEquals("s1", reply.getString("responseId"));
        // responseData only has to mention Share somewhere; its exact shape is not pinned.
        assertTrue(reply.toString(), reply.getJSONObject("responseData").toString().contains("Share"));
        // Tears the activity down so no resumed browser page outlives the test.
        controller.pause().stop().destroy();
    }
}
