/*
 * Logs in through the account-and-password screen against the stub server, first with a wrong
 * password and then with the right one, on the same activity instance. The store and server are
 * created once per class. startServer passes the server address to the app through
 * LOCAL_HOST_PROPERTY, and stopServer clears it. Success is judged by three things: the screen
 * finishing, the application's current user, and the user info cached by FavoriteConfig.
 */
package com.syvero.hotel.business.login;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.activity.LoginAccountActivity;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.lib.model.UserInfo;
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

/** Logging in with account + password on LoginAccountActivity over PASSPORT /app/LoginV2. */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountTest {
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
    public void aWrongPasswordIsRefusedAndTheRightOneLogsInAndCachesTheUser() throws Exception {
        // The stored user's mobile is the account typed in; its userID is what a successful login
        // must make current.
        Store.User member = store.addUser("13800000091", "rightpass1");
        // As the launch does (StartActivity -> BaseLibInit.initApplication): local preferences reach the app here.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // Clears any user left by an earlier test, so isLogin starts false.
        SyveRoApplication.getInstance().setUser(null);

        // Destroyed at the end, as the app does once it finishes: else it stays on the EventBus and a later class's
        // setUser (LoginEvent) makes it fetch the user behind a loading dialog.
        ActivityController<LoginAccountActivity> controller = Robolectric.buildActivity(LoginAccountActivity.class).setup();
        LoginAccountActivity activity = controller.get();
        try {
            ((EditText) activity.findViewById(R.id.etAccountInput)).setText(member.mobile);
            EditText password = activity.findViewById(R.id.etPwdInput);

            password.setText("wrongpass1");
            activity.findViewById(R.id.tvLogin).performClick();
            // Waits for that exact text, so a toast with other text does not end the wait.
            waitUntil(() -> "账号或密码错误，请重试".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("账号或密码错误，请重试", ShadowToast.getTextOfLatestToast());
            // A refused password must leave the app logged out.
            assertTrue(!SyveRoApplication.getInstance().isLogin());

            // Same screen and same account field; only the password changes.
            password.setText("rightpass1");
            activity.findViewById(R.id.tvLogin).performClick();
            // Finishing the screen is the sign of a successful login.
            waitUntil(activity::isFinishing);
            assertTrue(activity.isFinishing());
            assertEquals(member.userID, SyveRoApplication.getInstance().getCurrentUser().userID);
            // The login also caches user info locally, and its mobile must match the account.
            UserInfo cached = FavoriteConfig.getUserInfo();
            assertEquals(member.mobile, cached.getMobile());
        } finally {
            // Runs even when an assertion fails, so the screen is always destroyed.
            controller.pause().stop().destroy();
        }
    }
}
