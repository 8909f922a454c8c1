/*
 * Drives the forgot-password screens end to end against a stub server backed by a static Store.
 * startServer points the app at the server through the LOCAL_HOST_PROPERTY system property, and
 * stopServer clears it again. Each test builds real activities with Robolectric, types into their
 * fields and clicks. It then waits until the server or the UI shows the expected effect. The
 * helper next carries control from one screen to the one it started, so the reset test walks the
 * login, forgot-password and set-password screens in that order. Every test in the class shares
 * the store and the server, so each test uses its own mobile number.
 */
package com.syvero.hotel.business.login;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.activity.ForgotPwdActivity;
import com.syvero.hotel.business.login.activity.LoginAccountActivity;
import com.syvero.hotel.business.login.activity.SetPasswordActivity;
import com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import ctrip.foundation.FoundationContextHolder;

import org.junit.AfterClass;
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

/**
 * "forgot password" from LoginAccountActivity: ForgotPwdActivity (SendValidateCode,
 * CheckValidateCode) -> SetPasswordActivity (UserResetPasswordV2), then the login screen logs the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    /**
     * Shared by every test in the class; lastCodeFor gives the SMS code the server last issued for
     * a mobile, which the tests type back into the app.
     */
    private static StubServer server;
    /**
     * Users added here are the ones the server logs in and updates; the tests read fields such as
     * password back from the same User object they were given.
     */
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

    /**
     * Consumes the intent that the given activity last started, and fails if there is none or if
     * it targets another class. It then builds the target from that same intent, so its extras
     * reach it. setup() takes the activity through create, start and resume before it is returned.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theSmsCheckedResetReplacesThePasswordAndLogsIn() throws Exception {
        // The forgotten password stored here is the one the reset must replace.
        Store.User member = store.addUser("13800000071", "forgotten1");
        // As the launch does (StartActivity -> BaseLibInit.initApplication): local preferences reach the app here.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // Starts logged out, since the application object and its current user outlive a single
        // test.
        SyveRoApplication.getInstance().setUser(null);

        // Destroyed at the end, as the app does once it finishes: else it stays on the EventBus and a later class's
        // setUser (LoginEvent) makes it fetch the user behind a loading dialog.
        ActivityController<LoginAccountActivity> controller = Robolectric.buildActivity(LoginAccountActivity.class).setup();
        LoginAccountActivity login = controller.get();
        try {
            ((EditText) login.findViewById(R.id.etAccountInput)).setText(member.mobile);
            // Clicking forgot-login starts ForgotPwdActivity, which next() takes up below.
            login.findViewById(R.id.tvForgotLogin).performClick();

            ForgotPwdActivity forgot = next(login, ForgotPwdActivity.class);
            // The area picker's choice (the layout's tv_area_code holds no default "+86").
            AreaCodeResponse.AreaCodeBean china = new AreaCodeResponse.AreaCodeBean();
            // Only Code is set; onAreaSelectOk receives the bean as if the area picker had
            // returned it.
            china.Code = "86";
            forgot.onAreaSelectOk(china);
            // The field shows the number split by spaces (see the last test), so spaces are
            // removed before comparing it with the stored mobile.
            assertEquals(member.mobile, ((EditText) forgot.findViewById(R.id.et_mobile_input)).getText().toString().replace(" ", ""));
            forgot.findViewById(R.id.tv_send_code).performClick();
            // Both must hold: the verify-code dialog has been added under its class name as tag,
            // and the server has issued a code; reading the code earlier would give null.
            waitUntil(() -> forgot.getSupportFragmentManager().findFragmentByTag(MsgVerifyCodeDialog.class.getName()) != null
                    && server.lastCodeFor(member.mobile) != null);
            DialogFragment dialog = (DialogFragment) forgot.getSupportFragmentManager().findFragmentByTag(MsgVerifyCodeDialog.class.getName());
            // The code input is a ViewGroup whose first child is the EditText that takes the whole
            // code.
            ViewGroup code = dialog.getView().findViewById(R.id.translation_1_lvTextView);
            ((EditText) code.getChildAt(0)).setText(server.lastCodeFor(member.mobile));
            // Uses peek rather than get, so the intent stays queued for next() to consume.
            waitUntil(() -> shadowOf(forgot).peekNextStartedActivity() != null);

            SetPasswordActivity setPassword = next(forgot, SetPasswordActivity.class);
            ((EditText) setPassword.findViewById(R.id.et_com_pic_password_input)).setText("remember22");
            setPassword.findViewById(R.id.tv_com_pic_next_step).performClick();
            // Both screens must finish: the set-password screen after the reset, and the login
            // screen once it has logged the user in.
            waitUntil(() -> setPassword.isFinishing() && login.isFinishing());

            // The stub server writes the new password into the same User object the test holds.
            assertEquals("remember22", member.password);
            assertTrue(setPassword.isFinishing());
            assertEquals(member.userID, SyveRoApplication.getInstance().getCurrentUser().userID);
            assertEquals(member.mobile, FavoriteConfig.getUserInfo().getMobile());
        } finally {
            // Runs even when an assertion fails, so the login screen never stays registered after
            // the test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void anUnregisteredMobileIsRefusedWithTheServersMessage() throws Exception {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // The number arrives as the "Mobile" extra; the store has no user for it, so the send is
        // refused.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgotPwdActivity.class).putExtra("Mobile", "13800000079");
        ForgotPwdActivity forgot = Robolectric.buildActivity(ForgotPwdActivity.class, intent).setup().get();
        AreaCodeResponse.AreaCodeBean china = new AreaCodeResponse.AreaCodeBean();
        china.Code = "86";
        forgot.onAreaSelectOk(china);
        forgot.findViewById(R.id.tv_send_code).performClick();
        // Any toast ends the wait; the assertion below then checks its text.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        // A refusal means no dialog was added and the server issued no code for the number.
        assertNull(forgot.getSupportFragmentManager().findFragmentByTag(MsgVerifyCodeDialog.class.getName()));
        assertNull(server.lastCodeFor("13800000079"));
    }

    @Test
    public void aFullNumberCanBeSentOnceTheAreaIsPicked() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgotPwdActivity.class).putExtra("Mobile", "13800000078");
        // Opened directly with the "Mobile" extra, without going through the login screen.
        ForgotPwdActivity forgot = Robolectric.buildActivity(ForgotPwdActivity.class, intent).setup().get();
        // The field shows the number split ("138 0000 0078").
        assertEquals("138 0000 0078", ((EditText) forgot.findViewById(R.id.et_mobile_input)).getText().toString());
        AreaCodeResponse.AreaCodeBean china = new AreaCodeResponse.AreaCodeBean();
        china.Code = "86";
        forgot.onAreaSelectOk(china);

        // Only the state after the area is picked is checked: the send button must be enabled.
        assertTrue(forgot.findViewById(R.id.tv_send_code).isEnabled());
    }
}
