/*
 * Takes a WeChat sign-in whose code the store has no binding for through the bind screen, once
 * from each of two login screens. Each test opens a login screen, and bindAndLogIn taps its WeChat
 * view and hands WXEntryActivity a successful auth response. It then builds the bind activity from
 * the intent that answer started and sends an SMS code to the typed mobile. A wrong code is tried
 * first and then the right one read from the stub server, after which the test checks that the
 * store bound the WeChat code to a new user who is now the current one. Before each test the user
 * is logged out and login screens left by earlier tests are dropped; the class clears the user
 * once it ends.
 */
package com.syvero.hotel.wxapi;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.activity.BindMobileActivity;
import com.syvero.hotel.business.login.activity.LoginMobileActivity;
import com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog;
import com.syvero.hotel.business.profile.SettingActivity;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.lib.common.widget.LoginPrivatelyView;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tutui.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.config.ConfigCache;
import ctrip.foundation.FoundationContextHolder;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** A WeChat sign-in of an unbound account opens the bind screen; its SMS code binds the mobile (BindAccountMobile) and logs the user in. */
@RunWith(RobolectricTestRunner.class)
public class WeChatBindMobileTest {
    private static final String MOBILE = "13900000052";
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
        SyveRoApplication.getInstance().setUser(null);
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Before
    public void loggedOut() throws Exception {
        // The user is cleared and leftover login screens are dropped before each test, so each
        // test starts its own login from a logged-out state.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        SyveRoApplication.getInstance().setUser(null);
        WeChatLoginTest.dropLoginScreensOfEarlierTests();
    }

    @Test
    public void theCodeOfTheTypedMobileBindsItAndLogsTheUserIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.open(app, "syvero://login");
        ActivityController<LoginMobileActivity> login = Robolectric.buildActivity(LoginMobileActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        try {
            // This is the app screen's WeChat view. Each test uses its own code and mobile so the
            // store's bindings don't collide.
            bindAndLogIn(app, login.get().findViewById(R.id.iv_curr_not_inc_wechat_login), "wx-code-52", MOBILE);
            // The login then fetches the user's info.
            waitUntil(() -> ConfigCache.getConfig(EnumConfigType.UserInfoCache) instanceof UserInfo
                    && MOBILE.equals(((UserInfo) ConfigCache.getConfig(EnumConfigType.UserInfoCache)).getMobile()));
        } finally {
            login.pause().stop().destroy();
        }
    }

    /** The lib login screen, as BaseActivity.gotoLoginPage opens it, hands the bind token on too, hears the login, fetches the user's info and finishes. */
    @Test
    public void theLibLoginScreenOfGotoLoginPageBindsAndLogsInToo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        // Logged out, the settings' ask for the store is refused (55004), and that reply opens the login.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The login that reply opened is discarded, so the next started activity read is the one
        // gotoLoginPage starts.
        shadowOf(app).clearNextStartedActivities();
        settings.get().gotoLoginPage();
        ActivityController<com.syvero.lib.business.login.activity.LoginMobileActivity> login = Robolectric.buildActivity(com.syvero.lib.business.login.activity.LoginMobileActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        try {
            ((LoginPrivatelyView) login.get().findViewById(R.id.view_login_privately)).checkPrivatelyAgreement(true);
            // The agreement is ticked just above, before the lib screen's WeChat view is tapped.
            bindAndLogIn(app, login.get().findViewById(R.id.iv_wechat_login), "wx-code-53", "13900000053");
            waitUntil(login.get()::isFinishing);
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            assertEquals("13900000053", ((UserInfo) ConfigCache.getConfig(EnumConfigType.UserInfoCache)).getMobile());
        } finally {
            login.pause().stop().destroy();
            settings.pause().stop().destroy();
        }
    }

    /** Taps WeChat, answers with the unbound code, types a wrong then the right SMS code on the bind screen. */
    private static void bindAndLogIn(Application app, View wechat, String wxCode, String mobile) throws Exception {
        wechat.performClick();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = wxCode;
        resp.state = "carjob_wx_login";
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        // Waits with peek, which leaves the start recorded, and then takes the bind screen's
        // intent.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BindMobileActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<BindMobileActivity> controller = Robolectric.buildActivity(BindMobileActivity.class, intent).setup();
        try {
            BindMobileActivity bind = controller.get();
            ((EditText) bind.findViewById(R.id.id_7f090447)).setText(mobile);
            View send = bind.findViewById(R.id.id_7f091a65);
            // Tapping send after the mobile is typed asks the server for a code for that mobile
            // and opens the code dialog.
            send.performClick();
            // The dialog fragment can be found before its view exists, so both are awaited before
            // any code is typed.
            waitUntil(() -> dialog(bind) != null && dialog(bind).getView() != null);
            String code = server.lastCodeFor(mobile);

            // The wrong code changes only the first digit, 0 to 1 and any other digit to 0, so it
            // never equals the real one; 482913 would be typed as 082913.
            typeCode(dialog(bind), (code.startsWith("0") ? "1" : "0") + code.substring(1));
            waitUntil(() -> "手机验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("手机验证码不正确", ShadowToast.getTextOfLatestToast());
            // No user exists for the mobile yet, so the refused code bound nothing.
            assertNull(store.userByMobile(mobile));

            typeCode(dialog(bind), code);
            waitUntil(bind::isFinishing);
            int userID = store.userByMobile(mobile).userID;
            // The store keys the binding as 8: followed by the WeChat code. It must point at the
            // new user, who is now also the app's current user.
            assertEquals(Integer.valueOf(userID), store.oauthBindings.get("8:" + wxCode));
            assertEquals(userID, SyveRoApplication.getInstance().getCurrentUser().userID);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static MsgVerifyCodeDialog dialog(BindMobileActivity bind) {
        // The dialog is added with its class name as the tag.
        return (MsgVerifyCodeDialog) bind.getSupportFragmentManager().findFragmentByTag(MsgVerifyCodeDialog.class.getName());
    }

    private static void typeCode(MsgVerifyCodeDialog dialog, String code) {
        // The whole code goes into the first child of the dialog's input group.
        ViewGroup input = dialog.getView().findViewById(R.id.translation_1_lvTextView);
        ((EditText) input.getChildAt(0)).setText(code);
    }
}
