package com.syvero.lib.business.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.business.login.view.SplitPhoneEditText;
import com.syvero.hotel.business.login.view.VerificationCodeInput;
import com.syvero.hotel.model.user;
import com.syvero.lib.business.login.R;
import com.syvero.lib.business.login.dialog.MsgVerifyCodeDialog;
import com.syvero.lib.common.widget.LoginPrivatelyView;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.modle.AppInsntance;

import app.login.LoginHelper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/**
 * PENDING: moves to src/test/java once LoginMobileActivity's closure compiles: hotel base
 * BaseActivity and project BaseActivity's chain, TAVAlertDialogBuilder, LoginStatistics (tav),
 * the hy browser (HyWebManager, HyWebBaseActivity, BrowserOpener), ThirdPartyLoginManager (Weibo
 * SDK stand-in), SetPasswordActivity (SmsCodeRequester.resetPassword), DALManager, ConfigCache.
 *
 * ACCOUNT-2 through the merchant-app login screen against stubs/server: phone, send code, type
 * the code into the SMS dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginMobileMerchantAppActivityTest {

    private static final String MOBILE = "13800138000";

    private StubServer server;
    private LoginMobileMerchantAppActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0, new Store());
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
        LoginHelper.getInstance().setCurrentUser(null);
        activity = Robolectric.buildActivity(LoginMobileMerchantAppActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() throws Exception {
        MsgVerifyCodeDialog dialog = sendCode();
        String right = server.lastCodeFor(MOBILE);
        String wrong = right.startsWith("0") ? "1" + right.substring(1) : "0" + right.substring(1);

        typeCode(dialog, wrong);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("手机验证码不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.tv_input_error_hint).getVisibility());
        assertNull(LoginHelper.getInstance().getCurrentUser());
    }

    @Test
    public void rightCodeLogsTheUserIn() throws Exception {
        MsgVerifyCodeDialog dialog = sendCode();

        typeCode(dialog, server.lastCodeFor(MOBILE));
        waitUntil(() -> LoginHelper.getInstance().getCurrentUser() != null);

        user current = LoginHelper.getInstance().getCurrentUser();
        assertNotNull(current);
        assertEquals(server.store().userByMobile(MOBILE).userID, current.userID);
        // The user is saved: a fresh start (no user in memory) reads it back.
        AppInsntance.getInstance().setUser(null);
        assertTrue(LoginHelper.getInstance().loadCurrentUser());
        assertEquals(current.userToken, LoginHelper.getInstance().getCurrentUser().userToken);
    }

    private MsgVerifyCodeDialog sendCode() throws Exception {
        ((SplitPhoneEditText) activity.findViewById(R.id.et_mobile_input)).setText(MOBILE);
        ((LoginPrivatelyView) activity.findViewById(R.id.view_login_privately)).checkPrivatelyAgreement(true);
        TextView send = activity.findViewById(R.id.tv_send_code);
        send.performClick();
        waitUntil(() -> dialog() != null && dialog().getView() != null);
        return dialog();
    }

    private MsgVerifyCodeDialog dialog() {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(MsgVerifyCodeDialog.class.getName());
        return (MsgVerifyCodeDialog) f;
    }

    private static void typeCode(MsgVerifyCodeDialog dialog, String code) {
        VerificationCodeInput input = dialog.getView().findViewById(R.id.vci_msg_code);
        ((EditText) ((ViewGroup) input).getChildAt(0)).setText(code);
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
