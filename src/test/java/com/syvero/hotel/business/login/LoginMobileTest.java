/*
 * Opens the phone login through the app's URL router and logs in with an SMS code issued by the
 * stub server. A code changed in one digit must be refused before the real code is accepted. The
 * user for MOBILE is added once in startServer. stopServer logs the app out again, because the
 * test leaves a user logged in. The helpers dialog and typeCode find the verify-code dialog by its
 * class-name tag and type into its code field.
 */
package com.syvero.hotel.business.login;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.activity.LoginMobileActivity;
import com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tutui.R;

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

/** Route login opens the phone login; its SMS code (SendValidateCode, CodeLoginV2) logs the guest in. */
@RunWith(RobolectricTestRunner.class)
public class LoginMobileTest {
    private static final String MOBILE = "13900000071";
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        // The only user this class needs; it exists before the server starts.
        store.addUser(MOBILE, "secret71");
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
    public void aWrongCodeIsRefusedAndTheRightOneLogsTheGuestIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        SyveRoApplication.getInstance().setUser(null);
        // The route is opened on the application context, so the started intent is taken from the
        // application's shadow and reused to build the activity with its extras.
        UrlRouter.open(app, "syvero://login");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginMobileActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LoginMobileActivity> controller = Robolectric.buildActivity(LoginMobileActivity.class, intent).setup();
        LoginMobileActivity login = controller.get();
        try {
            ((EditText) login.findViewById(R.id.et_curr_not_inc_reg_mobile_input)).setText(MOBILE);
            View send = login.findViewById(R.id.tv_curr_not_inc_reg_mobile_send_code);
            // The send button must already be enabled once the number is typed.
            assertTrue(send.isEnabled());
            send.performClick();
            // The dialog's view must exist before typeCode can find the code field; only then is
            // the issued code read.
            waitUntil(() -> dialog(login) != null && dialog(login).getView() != null);
            String code = server.lastCodeFor(MOBILE);
            assertNotNull(code);

            // Snapshot of the toast count: the wait below ends on any new toast after the wrong
            // code, whatever its text.
            int toasts = ShadowToast.shownToastCount();
            // Changes only the first digit so the code is wrong: "4821" becomes "0821", and "0821"
            // becomes "1821".
            typeCode(dialog(login), (code.startsWith("0") ? "1" : "0") + code.substring(1));
            waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertFalse(SyveRoApplication.getInstance().isLogin());

            typeCode(dialog(login), code);
            // Finishing the screen marks a successful login.
            waitUntil(() -> login.isFinishing());
            assertEquals(store.userByMobile(MOBILE).userID, SyveRoApplication.getInstance().getCurrentUser().userID);
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Returns null until the dialog fragment has been added under its class name.
     */
    private static MsgVerifyCodeDialog dialog(LoginMobileActivity login) {
        return (MsgVerifyCodeDialog) login.getSupportFragmentManager().findFragmentByTag(MsgVerifyCodeDialog.class.getName());
    }

    private static void typeCode(MsgVerifyCodeDialog dialog, String code) {
        // The first child of that group is the EditText that takes the code.
        ViewGroup input = dialog.getView().findViewById(R.id.translation_1_lvTextView);
        ((EditText) input.getChildAt(0)).setText(code);
    }
}
