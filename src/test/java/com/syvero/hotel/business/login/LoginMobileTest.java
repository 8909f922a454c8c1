package com.syvero.hotel.business.login;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.activity.LoginMobileActivity;
import com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog;
import com.syvero.libs.base.config.EnvironmentProvider;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import ctrip.foundation.FoundationContextHolder;
import stubserver.Store;
import stubserver.StubServer;

/** ACCOUNT-1: the phone login screen sends an SMS code to +86 and the code typed into its dialog logs the guest in. */
@RunWith(RobolectricTestRunner.class)
public class LoginMobileTest {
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

    /** Opens the screen logged out, types the mobile and taps send; returns the code dialog's first box. */
    private static EditText sendCode(String mobile) throws InterruptedException {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication()); // as the launch's BaseLibInit does
        SyveRoApplication.getInstance().setUser(null);
        LoginMobileActivity login = Robolectric.buildActivity(LoginMobileActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_curr_not_inc_reg_mobile_input)).setText(mobile);
        login.findViewById(R.id.tv_curr_not_inc_reg_mobile_send_code).performClick();
        waitUntil(Duration.ofSeconds(30), () -> dialog(login) != null && dialog(login).getView() != null);
        return (EditText) ((ViewGroup) dialog(login).getView().findViewById(R.id.translation_1_lvTextView)).getChildAt(0);
    }

    private static Fragment dialog(LoginMobileActivity login) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return login.getSupportFragmentManager().findFragmentByTag(MsgVerifyCodeDialog.class.getName());
    }

    @Test
    public void theSentCodeLogsTheGuestIn() throws Exception {
        Store.User guest = store.addUser("13800000101", "secret1");
        EditText code = sendCode("13800000101");
        String sent = server.lastCodeFor("13800000101");
        assertNotNull(sent);

        code.setText(sent);
        waitUntil(Duration.ofSeconds(30), () -> SyveRoApplication.getInstance().isLogin());
        assertEquals(guest.userID, SyveRoApplication.getInstance().getCurrentUser().userID);
    }

    @Test
    public void aWrongCodeLogsNobodyIn() throws Exception {
        store.addUser("13800000102", "secret1");
        EditText code = sendCode("13800000102");
        String sent = server.lastCodeFor("13800000102");
        code.setText(sent.equals("0000") ? "1111" : "0000");
        waitUntil(() -> code.getText().length() == 0); // the dialog clears its boxes on the refusal
        assertFalse(SyveRoApplication.getInstance().isLogin());
    }
}
