/*
 * Tests app.wxAuthorize against a StubServer and Store that live for the whole class; the host
 * property points URL building at that server. The test seeds a user, a unit and an order carrying
 * a pay token, and switches payment params to the PAY host before opening a page. It then sends
 * two bridge calls. A wrong token must be refused and leave the order untouched. The right token
 * leads to a WeChat request, and once its response is delivered through the entry activity, the
 * call must succeed with the order holding the code.
 */
package com.syvero.hy.browser.plugin.business;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.syvero.hotel.paylibrary.PaymentParamFactory;
import com.syvero.hotel.paylibrary.model.PaymentParam;
import com.syvero.hotel.wxapi.WXEntryActivity;
import com.syvero.hy.browser.HyBrowserLoadsOwnPagesTest;
import com.syvero.hy.webview.HyAndroidWebView;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.config.HostConfig2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;
import java.time.LocalDate;

import login.ThirdPartyLoginManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** app.wxAuthorize asks the PAY cashier for the trade's authorisation, gets WeChat's code and has the cashier authorise it. */
@RunWith(RobolectricTestRunner.class)
public class WxAuthorizePluginTest {
    private static StubServer server;
    private static Store store;
    /**
     * Payment params as created before the test replaced them, put back in stopServer; null if the
     * test never got that far.
     */
    private static PaymentParam saved;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        // From here until stopServer, host lookups resolve to the stub server's base URL.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // Restores the params saved before the test's init call.
        PaymentParamFactory.getInstance().init(RuntimeEnvironment.getApplication(), saved);
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /** The WeChat request state the login manager keeps for the process: no request pending, none within its 3 s guard. */
    @Before
    @After
    public void forgetWeChatRequest() throws Exception {
        // Reflection resets two private fields on the login manager singleton, before and after
        // each test, so a request left by one test neither blocks the next nor is answered in it.
        for (String name : new String[]{"wechatLogin", "lastWeChatClickTime"}) {
            Field f = ThirdPartyLoginManager.class.getDeclaredField(name);
            f.setAccessible(true);
            // Casting each arm to Object lets one expression yield a Boolean for the boolean field
            // and a Long for the other, as Field.set needs.
            f.set(ThirdPartyLoginManager.getInstance(), f.getType() == boolean.class ? (Object) false : (Object) 0L);
        }
    }

    private static void send(WebView web, String id, String data) {
        ((HyAndroidWebView.JsBridgeInterface) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative"))
                ._js2android("{\"handlerName\":\"app.wxAuthorize\",\"callbackId\":\"" + id + "\",\"data\":" + data + "}");
    }

    /** The bridge's answer to call id (responseData) once it comes. */
    private static JSONObject reply(WebView web, String id) throws Exception {
        // Waits for a reply script that carries this call's id, so the w1 reply is not mistaken
        // for w2's.
        waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("_android2js('") && shadowOf(web).getLastLoadedUrl().contains(id));
        String url = shadowOf(web).getLastLoadedUrl();
        // Takes the JSON between _android2js(' (13 characters) and the last '), then its
        // responseData.
        return new JSONObject(url.substring(url.indexOf("_android2js('") + 13, url.lastIndexOf("')"))).getJSONObject("responseData");
    }

    @Test
    public void aTradeIsAuthorisedWithWeChatsCodeAndAnotherTokenIsRefused() throws Exception {
        Store.User guest = store.addUser("13800000231", "secret1");
        Store.Unit unit = store.addUnit("湖畔小屋", 300f);
        unit.fastBooking = true;
        // Check-in three days ahead, with a two-night stay, keeps the booking dates in the future
        // whenever the test runs.
        LocalDate in = LocalDate.now().plusDays(3);
        Store.Order order = store.addOrder(guest, unit, in.toString(), in.plusDays(2).toString(), 1, 2);
        order.payToken = "tok231"; // as paymentinfosdk handed it to the page
        Application app = RuntimeEnvironment.getApplication();
        saved = PaymentParamFactory.getInstance().create(app);
        // The cashier settings the start gives (AppStartManager.buildPaymentParam): the PAY host.
        PaymentParamFactory.getInstance().init(app, new PaymentParam.Builder().host(HostConfig2.getHost("PAY")).build());
        WebView web = HyBrowserLoadsOwnPagesTest.open("https://m.travelapp.example/h5/appw/landlord");

        // serialNo is PT followed by the order id. The token differs from the one stored on the
        // order.
        send(web, "w1", "{\"serialNo\":\"PT" + order.orderId + "\",\"token\":\"other\"}");
        assertFalse(reply(web, "w1").getBoolean("ret"));
        // The refusal must leave the order without an auth code.
        assertNull(order.wxAuthCode);

        send(web, "w2", "{\"serialNo\":\"PT" + order.orderId + "\",\"token\":\"tok231\"}");
        // The toast appears once the WeChat request has been attempted, so it marks when the
        // response can be sent.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast()); // not yet authorised: WeChat is asked
        // WeChat answers the request as its entry screen gets it.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-231";
        resp.state = "app.wxAuthorize";
        // The entry activity is only created, not resumed, and the response is handed straight to
        // its onResp.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        // The w2 reply is read only after the response. ret true, together with the code recorded
        // on the order, shows that the code reached the server.
        assertTrue(reply(web, "w2").getBoolean("ret"));
        assertEquals("wx-code-231", order.wxAuthCode);
    }
}
