package com.syvero.hotel.wxapi;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.lib.common.widget.LoginPrivatelyView;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import stubserver.StubServer;

/** WeChat's answer (WXEntryActivity.onResp with a code) goes to PASSPORT OAuthLogin and logs the bound user in. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void theCodeOfABoundWeChatAccountLogsItsUserIn() throws Exception {
        Store.User member = store.addUser("13800000051", "secret1");
        store.oauthBindings.put("8:wx-code-51", member.userID);
        SyveRoApplication.getInstance().setUser(null);

        dropLoginScreensOfEarlierTests();
        ActivityController<LoginMobileActivity> screen = Robolectric.buildActivity(LoginMobileActivity.class).setup();
        LoginMobileActivity login = screen.get();
        ((LoginPrivatelyView) login.findViewById(R.id.view_login_privately)).checkPrivatelyAgreement(true);
        login.findViewById(R.id.iv_wechat_login).performClick();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-51";
        resp.state = "carjob_wx_login";
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);

        waitUntil(() -> SyveRoApplication.getInstance().getCurrentUser() != null);
        assertEquals(member.userID, SyveRoApplication.getInstance().getCurrentUser().userID);
        // Left open, it would take a later class's login event and dismiss this test's user-info dialog there.
        screen.pause().stop().destroy();
    }

    /**
     * Screens that earlier test classes opened and never closed still take the bus's WeChat answer;
     * a WeChat tap of theirs less than 3 s ago would make this one a double tap, which is ignored.
     */
    @SuppressWarnings("unchecked")
    static void dropLoginScreensOfEarlierTests() throws Exception {
        java.lang.reflect.Field last = login.ThirdPartyLoginManager.class.getDeclaredField("lastWeChatClickTime");
        last.setAccessible(true);
        last.setLong(login.ThirdPartyLoginManager.getInstance(), 0);
        java.lang.reflect.Field f = de.greenrobot.event.EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        for (Object subscriber : new java.util.ArrayList<>(((java.util.Map<Object, ?>) f.get(de.greenrobot.event.EventBus.getDefault())).keySet())) {
            if (subscriber instanceof android.app.Activity) {
                de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
            }
        }
    }
}
