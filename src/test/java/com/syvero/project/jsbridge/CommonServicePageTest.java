package com.syvero.project.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.tav.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A PMS web page (route pmsweb) loads with the merchant's login, the page's loadUrl bridge call opens the next page in it, and its payment call is answered by the payment channels. */
@RunWith(RobolectricTestRunner.class)
public class CommonServicePageTest {

    @After
    public void logOut() {
        // Clears the session so a login set by one test does not carry into the next.
        SyveRoApplication.getInstance().setUser((user) null);
    }

    @Test
    public void thePageLoadsWithTheLoginAndOpensTheNextPageItAsksFor() {
        // This id and token reappear as the tjuserid and tjusertoken query parameters of the
        // loaded page.
        SyveRoApplication.getInstance().setUser(new user(7, "token-7"));
        Application app = RuntimeEnvironment.getApplication();
        // The target URL is encoded so that it travels whole as the url parameter, with mNeedLogin
        // kept as a separate parameter.
        UrlRouter.open(app, "syvero://pmsweb?url=" + android.net.Uri.encode("https://m.travelapp.example/h5/pms/rooms") + "&mNeedLogin=false");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<CommonServiceActivity> controller = Robolectric.buildActivity(CommonServiceActivity.class, intent).setup();
        BridgeWebView web = controller.get().findViewById(R.id.web_view_common_service);
        // The app appends mref=client and the logged-in user's id and token to the page URL.
        assertEquals("https://m.travelapp.example/h5/pms/rooms?mref=client&tjuserid=7&tjusertoken=token-7", shadowOf(web).getLastLoadedUrl());

        // The page's script flags a message; the app fetches the queue and the page hands back its loadUrl call.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        // Runs the posted load, which should be the app asking the page for its queue.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:WebViewJavascriptBridge._fetchQueue()"));
        // Each message's data is a JSON string inside the JSON array, hence the double escaping;
        // the loadUrl handler gets an object with a url.
        client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/[{\"handlerName\":\"loadUrl\",\"data\":\"{\\\"url\\\":\\\"https://m.travelapp.example/h5/pms/room/5\\\"}\"}]");
        shadowOf(Looper.getMainLooper()).idle();
        // The loadUrl handler loads the requested address in the same web view.
        assertEquals("https://m.travelapp.example/h5/pms/room/5", shadowOf(web).getLastLoadedUrl());
        // Tears the activity down through its lifecycle so its web view does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void thePagesPaymentIsAnsweredByThePaymentChannels() {
        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.open(app, "syvero://pmsweb?url=" + android.net.Uri.encode("https://m.travelapp.example/h5/pms/pay") + "&mNeedLogin=false");
        ActivityController<CommonServiceActivity> controller = Robolectric.buildActivity(CommonServiceActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        BridgeWebView web = controller.get().findViewById(R.id.web_view_common_service);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Robolectric loads no real page, so the page-finished callback is fired by hand before
        // any bridge traffic.
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());

        // WeChat (page mode 2) with the cashier's token: no channel SDK here, so the page hears it is unpaid.
        client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        // The callbackId cb_1 must come back as the reply's responseId so the page can match it.
        client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/[{\"handlerName\":\"payment\",\"callbackId\":\"cb_1\",\"data\":\"{\\\"mode\\\":2,\\\"token\\\":\\\"T-88\\\"}\"}]");
        shadowOf(Looper.getMainLooper()).idle();
        // The reply's JSON is escaped inside the javascript call; stripping backslashes lets plain
        // contains checks match its fields.
        String reply = shadowOf(web).getLastLoadedUrl().replace("\\", "");
        assertTrue(reply, reply.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative(") && reply.contains("\"responseId\":\"cb_1\""));
        // Mode 2 with no channel SDK available yields paymentResult 2, a message and the page's
        // own token echoed back.
        assertTrue(reply, reply.contains("\"paymentMessage\":\"payment channel unavailable\",\"paymentResult\":2,\"token\":\"T-88\""));

        // A mode the app has no channel for is refused as such.
        client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        // Mode 6 has no channel in the app, so the reply names the mode as unsupported.
        client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/[{\"handlerName\":\"payment\",\"callbackId\":\"cb_2\",\"data\":\"{\\\"mode\\\":6,\\\"token\\\":\\\"T-88\\\"}\"}]");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("cb_2") && shadowOf(web).getLastLoadedUrl().contains("unsupported payment mode"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aReplyWithNoWaitingCallbackIsPassedOver() {
        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.open(app, "syvero://pmsweb?url=" + android.net.Uri.encode("https://m.travelapp.example/h5/pms/rooms") + "&mNeedLogin=false");
        ActivityController<CommonServiceActivity> controller = Robolectric.buildActivity(CommonServiceActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        BridgeWebView web = controller.get().findViewById(R.id.web_view_common_service);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // The page answers a message twice; the second answer finds no callback left.
        client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        // Carries a responseId that no message from the app registered, so the app has no callback
        // to run for it.
        client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/[{\"responseId\":\"cb_9\",\"responseData\":\"done\"}]");
        shadowOf(Looper.getMainLooper()).idle();
        client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/[{\"handlerName\":\"loadUrl\",\"data\":\"{\\\"url\\\":\\\"https://m.travelapp.example/h5/pms/room/6\\\"}\"}]");
        shadowOf(Looper.getMainLooper()).idle();
        // The next loadUrl still takes effect, showing that the unmatched reply left the bridge
        // working.
        assertEquals("https://m.travelapp.example/h5/pms/room/6", shadowOf(web).getLastLoadedUrl());
        controller.pause().stop().destroy();
    }

    @Test
    public void theVolumeKeysAreLeftToTheSystem() {
        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.open(app, "syvero://pmsweb?url=" + android.net.Uri.encode("https://m.travelapp.example/h5/pms/rooms") + "&mNeedLogin=false");
        ActivityController<CommonServiceActivity> controller = Robolectric.buildActivity(CommonServiceActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Returning false for volume up leaves the key to the system's default handling.
        assertFalse(controller.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        controller.pause().stop().destroy();
    }
}
