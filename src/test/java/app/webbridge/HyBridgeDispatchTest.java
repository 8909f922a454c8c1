/*
 * Checks the hy bridge's dispatch end to end without a page. A HybridApp is built on the test
 * application, and a HyAndroidWebView is created on an activity and given the hy-test container.
 * Its native interface then receives bridge messages directly, and the main looper is idled after
 * each one so work posted there runs before the answer is read. Answers come back as the last URL
 * the real WebView loaded, carrying responseId and responseData. The last case calls the web
 * chrome client instead, to see which origins get the location.
 */
package app.webbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.syvero.hy.HybridApp;
import com.syvero.hy.HybridManager;
import com.syvero.hy.utils.StatusCode;
import com.syvero.hy.webview.HyAndroidWebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A hy page's `_js2android` call by API name reaches the registered plugin, and the reply goes back through `_android2js`. */
@RunWith(RobolectricTestRunner.class)
public class HyBridgeDispatchTest {

    private static JSONObject reply(WebView web) throws Exception {
        String url = shadowOf(web).getLastLoadedUrl();
        // The assertion message is the URL itself, so a failure shows what was loaded in place of
        // a bridge answer.
        assertTrue(url, url.contains("WebViewJavascriptBridge._android2js('"));
        // 13 is the length of "_android2js('". Ending at the last "')" keeps the whole JSON even
        // if it contains that pair earlier.
        String json = url.substring(url.indexOf("_android2js('") + 13, url.lastIndexOf("')"));
        return new JSONObject(json);
    }

    @Test
    public void aPageWritesAndReadsTheClipboardThroughThePlugin() throws Exception {
        // Each case builds the HybridApp on the test application before it looks up the hy-test
        // container.
        new HybridApp.Builder().setContext(RuntimeEnvironment.getApplication()).build();
        Activity activity = Robolectric.setupActivity(Activity.class);
        HyAndroidWebView hy = new HyAndroidWebView();
        hy.createView(activity);
        hy.setProject(HybridManager.getInstance().getContainer("hy-test"));
        WebView web = hy.getRealWebView();
        // This is the object registered under WebViewJavascriptBridgeNative, the name the page
        // script calls. The shadow hands it back so the test can call it as the page would.
        HyAndroidWebView.JsBridgeInterface nativeBridge = (HyAndroidWebView.JsBridgeInterface) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");

        // The page's bridge script calls window.WebViewJavascriptBridgeNative._js2android(message).
        nativeBridge._js2android(
                "{\"handlerName\":\"tool.setClipboard\",\"callbackId\":\"cb_1\",\"data\":{\"content\":\"Door code 4481\"}}");
        // Idling runs what the message posted to the main thread, so the clipboard write and the
        // reply exist before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The system clipboard, read through the activity, holds the text the plugin wrote.
        assertEquals("Door code 4481", cm.getPrimaryClip().getItemAt(0).getText().toString());
        JSONObject set = reply(web);
        assertEquals("cb_1", set.getString("responseId"));
        assertTrue(set.getJSONObject("responseData").getBoolean("ret"));

        // This message has no data field. Its answer carries the text the previous call put on the
        // clipboard, so the two calls must stay in this order.
        nativeBridge._js2android(
                "{\"handlerName\":\"tool.getClipboard\",\"callbackId\":\"cb_2\"}");
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject get = reply(web);
        assertEquals("cb_2", get.getString("responseId"));
        // The text read back sits at responseData.data.content.
        assertEquals("Door code 4481", get.getJSONObject("responseData").getJSONObject("data").getString("content"));
    }

    /** Sends one message of a page's bridge script to a new hy web view; returns the bridge's reply. */
    private static JSONObject answerTo(String message) throws Exception {
        new HybridApp.Builder().setContext(RuntimeEnvironment.getApplication()).build();
        HyAndroidWebView hy = new HyAndroidWebView();
        hy.createView(Robolectric.setupActivity(Activity.class));
        hy.setProject(HybridManager.getInstance().getContainer("hy-test"));
        WebView web = hy.getRealWebView();
        ((HyAndroidWebView.JsBridgeInterface) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative"))._js2android(message);
        // Idled before the reply is read, as in the clipboard case.
        shadowOf(Looper.getMainLooper()).idle();
        return reply(web);
    }

    @Test
    public void aCallToAnApiNoPluginHasIsAnsweredWithApiNotExist() throws Exception {
        JSONObject answer = answerTo("{\"handlerName\":\"tool.noSuchApi\",\"callbackId\":\"cb_9\"}");
        assertEquals("cb_9", answer.getString("responseId"));
        assertEquals(false, answer.getJSONObject("responseData").getBoolean("ret"));
        // An unknown handler name still gets an answer tied to its callbackId, with ret false and
        // the code of StatusCode.ERROR_API_NOT_EXIST.
        assertEquals(StatusCode.ERROR_API_NOT_EXIST.getCode(), answer.getJSONObject("responseData").getInt("errcode"));
    }

    @Test
    public void aCheckOfApiNamesIsAnsweredWithAnObjectOfFlags() throws Exception {
        // The answer maps each name in jsApiList to a flag under responseData.data.res. A name
        // with no plugin still gets a false entry rather than being left out.
        JSONObject res = answerTo("{\"handlerName\":\"app.checkJsApi\",\"callbackId\":\"cb_5\",\"data\":{\"jsApiList\":[\"tool.setClipboard\",\"tool.noSuchApi\"]}}")
                .getJSONObject("responseData").getJSONObject("data").getJSONObject("res");
        assertTrue(res.getBoolean("tool.setClipboard"));
        assertEquals(false, res.getBoolean("tool.noSuchApi"));
    }

    @Test
    public void onlyThePagesOfTheAppsOwnServersAreGivenTheLocation() throws Exception {
        new HybridApp.Builder().setContext(RuntimeEnvironment.getApplication()).build();
        HyAndroidWebView hy = new HyAndroidWebView();
        hy.createView(Robolectric.setupActivity(Activity.class));
        // The chrome client the view installed is taken from its shadow, so its geolocation prompt
        // can be called directly with a recording callback.
        WebChromeClient chrome = shadowOf(hy.getRealWebView()).getWebChromeClient();
        Map<String, Boolean> allowed = new HashMap<>();
        // Each callback records the allow flag under its origin; the retain flag is ignored.
        chrome.onGeolocationPermissionsShowPrompt("https://m.syvero.com", (origin, allow, retain) -> allowed.put(origin, allow));
        chrome.onGeolocationPermissionsShowPrompt("https://maps.partner.example", (origin, allow, retain) -> allowed.put(origin, allow));
        // The app's own origin is granted the location and the other origin is refused.
        assertEquals(true, allowed.get("https://m.syvero.com"));
        assertEquals(false, allowed.get("https://maps.partner.example"));
    }
}
