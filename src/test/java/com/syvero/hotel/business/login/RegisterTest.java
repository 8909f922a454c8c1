/*
 * Registers a new mobile against the stub server in two stages. The code-sending and code-checking
 * requests are called directly through VerifyCodeRequester. SetPasswordActivity and
 * CompleteUserInfoActivity are then driven through their views. await turns each callback-based
 * request into a blocking call that returns the reply content or a TJError. After the user is
 * created, the test checks the stored password and nickname and the logged-in user. It also checks
 * that a password login for the new account returns the same userID.
 */
package com.syvero.hotel.business.login;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.activity.CompleteUserInfoActivity;
import com.syvero.hotel.business.login.activity.SetPasswordActivity;
import com.syvero.hotel.business.login.model.response.LoginAccountResponse;
import com.syvero.hotel.business.login.model.response.ValidateCodeResponse;
import com.syvero.hotel.model.EnumValidateMode;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import ctrip.foundation.FoundationContextHolder;

import unnamed.VerifyCodeRequester;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Registering: the mobile's SMS code (SendValidateCode, CheckValidateCode) ->
 * SetPasswordActivity -> CompleteUserInfoActivity (UserRegister); the new user is logged in and can log in again.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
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

    /**
     * Consumes the intent the given activity last started, asserts its target class, and builds
     * that activity from the same intent through setup().
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Written by the callback that await passes in; all awaited requests share this field, so they
     * run one at a time.
     */
    private Object reply;

    /** Sends a request as the screens do and waits for its reply (content or TJError). */
    private Object await(java.util.function.Consumer<NetCallback> request) throws InterruptedException {
        // Cleared first so a reply left from an earlier call cannot end the wait at once; a
        // success with null content also leaves it null and so does not end the wait.
        reply = null;
        request.accept(new NetCallback() {
            @Override
            public void onNetSuccess(Object content, Object tag) {
                reply = content;
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                reply = error;
            }
        });
        waitUntil(() -> reply != null);
        return reply;
    }

    @Test
    public void aNewMobileRegistersWithItsPasswordAndCanLogIn() throws Exception {
        String mobile = "13900000061";
        // As the launch does (StartActivity -> BaseLibInit.initApplication): local preferences reach the app here.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        SyveRoApplication.getInstance().setUser(null);
        // A bare activity hosts the requests and starts SetPasswordActivity, so next() can take
        // the intent from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // RegMobileActivity can't open (its layout's tv_subtitle has no text for the agreement links), so
        // its two calls are made here as it and its MsgVerifyCodeDialog ("reg_page") make them.
        int register = EnumValidateMode.Register.getValue();
        // The reply's token must go with the code when it is checked, and again when the password
        // screen is started.
        ValidateCodeResponse.ValidateCodeContent sent = (ValidateCodeResponse.ValidateCodeContent) await(cb ->
                VerifyCodeRequester.requestVerifyCode(host, mobile, null, null, register, null, null, "86", register, cb));
        // The issued code is read from the stub server.
        String code = server.lastCodeFor(mobile);
        // A TJError here would mean the code was refused; any other reply counts as accepted.
        assertFalse(await(cb -> VerifyCodeRequester.validateMobileCode(host, "86", mobile, register, sent.token, code, 4, cb))
                instanceof TJError);
        // RegMobileActivity.onMsgVerifyResult's hand-over.
        SetPasswordActivity.startMeForResult(host, 4, code, -1, mobile, "reg_set_pwd", "", sent.token, "86", "");

        // startMeForResult started it from host, so the intent is taken from host.
        SetPasswordActivity setPassword = next(host, SetPasswordActivity.class);
        ((EditText) setPassword.findViewById(R.id.et_com_pic_password_input)).setText("newuser77");
        setPassword.findViewById(R.id.tv_com_pic_next_step).performClick();

        CompleteUserInfoActivity complete = next(setPassword, CompleteUserInfoActivity.class);
        ((EditText) complete.findViewById(R.id.id_7f09044a)).setText("小新");
        complete.findViewById(R.id.id_7f091878).performClick();
        // Both must hold: the user exists in the store, and the app is logged in.
        waitUntil(() -> store.userByMobile(mobile) != null && SyveRoApplication.getInstance().isLogin());

        Store.User stored = store.userByMobile(mobile);
        assertNotNull(stored);
        assertEquals("newuser77", stored.password);
        assertEquals("小新", stored.nickName);
        assertEquals(stored.userID, SyveRoApplication.getInstance().getCurrentUser().userID);
        // A fresh password login with the new password must return the new user.
        LoginAccountResponse.LoginAccountContent login = (LoginAccountResponse.LoginAccountContent) await(cb ->
                VerifyCodeRequester.requestLogin(host, mobile, "newuser77", null, null, 15, cb));
        assertEquals(stored.userID, login.userID);
    }
}
