/*
 * Tests the script side of login by calling SyveRoLogin.login through CRNPluginManager on a bare
 * FragmentActivity; scriptLogin captures the arguments of the call's callback. With no one logged
 * in, the call shows the quick login dialog. The test fills in the mobile, ticks the agreement and
 * sends the code. It types a wrong code and then the right one, and expects the callback to
 * receive a map whose status is 0. With a user already set, the test only waits for that reply.
 * Both tests register the plugins from CRNContextConfigImpl first. The current user is cleared
 * afterwards, by the second test's finally and by stopServer, since the application outlives each
 * test.
 */
package com.syvero.hotel.business.login;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.lib.business.login.dialog.QuickLoginRegDialog;
import com.syvero.lib.common.widget.LoginPrivatelyView;
import com.syvero.hotel.ctrip.CRNContextConfigImpl;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.lib.business.login.R;

import ctrip.android.reactnative.manager.CRNPluginManager;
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
 * On a phone the carrier login can't serve: RN SyveRoLogin.login falls back to the quick
 * login dialog, whose SMS code logs the guest in and answers the script with the user.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginDialogTest {
    private static final String MOBILE = "13900000072";
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        // Exists before the server starts; the second test adds its own user under another number.
        store.addUser(MOBILE, "secret72");
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        SyveRoApplication.getInstance().setUser(null);
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void theScriptsLoginFallsBackToTheSmsDialogAndGetsTheUser() throws Exception {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // Starts logged out, so the call cannot answer at once and must show the dialog.
        SyveRoApplication.getInstance().setUser(null);
        // Registered in each test, so SyveRoLogin can be reached whichever test runs first.
        CRNPluginManager.get().registFunctions(CRNContextConfigImpl.INSTANCE.getExtCRNPlugins());
        // A plain FragmentActivity is enough as host, since the dialog is added to its support
        // fragment manager.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity page = controller.get();
        try {
            Object[][] reply = scriptLogin(page);
            // The dialog, its view and the mobile field may each still be null for a while after
            // the call, so all three are checked in turn.
            waitUntil(() -> dialog(page) != null && dialog(page).getView() != null
                    && dialog(page).getView().findViewById(R.id.et_mobile_input) != null);
            View form = dialog(page).getView();
            ((EditText) form.findViewById(R.id.et_mobile_input)).setText(MOBILE);
            ((LoginPrivatelyView) form.findViewById(R.id.view_login_privately)).checkPrivatelyAgreement(true);
            form.findViewById(R.id.tv_send_code).performClick();
            // The code input appears in the same form after sending; the code is read only after
            // the server has issued it.
            waitUntil(() -> form.findViewById(R.id.codeInput) != null && server.lastCodeFor(MOBILE) != null);
            String code = server.lastCodeFor(MOBILE);
            ViewGroup input = form.findViewById(R.id.codeInput);

            // Snapshot of the toast count; the wrong code, made by changing its first digit, must
            // add a toast and leave the app logged out.
            int toasts = ShadowToast.shownToastCount();
            ((EditText) input.getChildAt(0)).setText((code.startsWith("0") ? "1" : "0") + code.substring(1));
            waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertFalse(SyveRoApplication.getInstance().isLogin());

            ((EditText) input.getChildAt(0)).setText(code);
            // reply[0] stays null until the script's callback is invoked.
            waitUntil(() -> reply[0] != null);
            assertNotNull(reply[0]);
            // The first callback argument is a ReadableMap whose status is 0 on success.
            assertEquals(0, ((ReadableMap) reply[0][0]).getInt("status"));
            assertEquals(store.userByMobile(MOBILE).userID, SyveRoApplication.getInstance().getCurrentUser().userID);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theScriptsLoginAnswersAtOnceWhenAlreadyLoggedIn() throws Exception {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        Store.User member = store.addUser("13900000073", "secret73");
        // Logged in directly, with what store.login returns for the member, without any screen.
        SyveRoApplication.getInstance().setUser(new user(member.userID, store.login(member)));
        CRNPluginManager.get().registFunctions(CRNContextConfigImpl.INSTANCE.getExtCRNPlugins());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            Object[][] reply = scriptLogin(controller.get());
            waitUntil(() -> reply[0] != null);
            assertNotNull(reply[0]);
            assertEquals(0, ((ReadableMap) reply[0][0]).getInt("status"));
        } finally {
            // Logs out again so later tests start logged out.
            SyveRoApplication.getInstance().setUser(null);
            controller.pause().stop().destroy();
        }
    }

    /** The script's SyveRoLogin.login called on page; its reply's arguments land in the returned holder's [0]. */
    private static Object[][] scriptLogin(FragmentActivity page) {
        // A one-slot holder the anonymous Callback can write into; reply[0] is null until invoke
        // stores the arguments array there.
        Object[][] reply = new Object[1][];
        CRNPluginManager.get().invokeCallback(page, "SyveRoLogin", "login", new WritableNativeMap(), new Callback() {
            @Override public void invoke(Object... args) { reply[0] = args; }
            @Override public void invokeEvent(String eventName, WritableMap data) { }
        }, false);
        return reply;
    }

    /**
     * Null until the dialog fragment has been added; the cast passes null through.
     */
    private static QuickLoginRegDialog dialog(FragmentActivity page) {
        Fragment f = page.getSupportFragmentManager().findFragmentByTag(QuickLoginRegDialog.class.getName());
        return (QuickLoginRegDialog) f;
    }
}
