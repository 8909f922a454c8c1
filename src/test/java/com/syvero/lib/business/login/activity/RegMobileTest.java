/*
 * Drives the register screen against a local stub server shared by every test in the class. A test
 * types a mobile, ticks the privacy agreement and taps send code. For a new mobile, the code the
 * server made is typed into the verify-code dialog, which leads on to the set-password page. For
 * an already registered mobile, a toast refuses it and no code is made. Each screen is destroyed
 * after its test so it leaves the event bus.
 */
package com.syvero.lib.business.login.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.syvero.lib.business.login.dialog.MsgVerifyCodeDialog;
import com.syvero.lib.common.widget.LoginPrivatelyView;
import com.syvero.hotel.business.login.view.SplitPhoneEditText;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The merchant app's register screen sends a register code (SendSMSCode) and checks it (checkSmsCode). */
@RunWith(RobolectricTestRunner.class)
public class RegMobileTest {
    /**
     * The server and store live for the whole class, so each test uses its own mobile number to
     * keep their users apart.
     */
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        // Port 0 lets the server take any free port, and its base URL goes into the system
        // property the environment reads as the local host.
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // The property is cleared so classes run later do not point at this stopped server.
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    private ActivityController<RegMobileActivity> screen;

    /** The screen stays on the event bus until destroyed: a later class's login would reach it and its old dialog. */
    @After
    public void closeScreen() {
        // The screen is still null when a test fails before sendCode has built it.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * The agreement is ticked before the tap, then the method returns at once. The server's answer
     * arrives later, so callers must wait for its effects.
     */
    private RegMobileActivity sendCode(String mobile) {
        screen = Robolectric.buildActivity(RegMobileActivity.class).setup();
        RegMobileActivity reg = screen.get();
        ((SplitPhoneEditText) reg.findViewById(R.id.et_mobile_input)).setText(mobile);
        ((LoginPrivatelyView) reg.findViewById(R.id.view_login_privately)).checkPrivatelyAgreement(true);
        reg.findViewById(R.id.tv_send_code).performClick();
        return reg;
    }

    @Test
    public void theCheckedCodeLeadsOnToSettingThePassword() throws Exception {
        String mobile = "13900000161";
        RegMobileActivity reg = sendCode(mobile);
        // The dialog fragment appears before its view exists, so both are awaited before the code
        // field is reached.
        waitUntil(() -> dialog(reg) != null && dialog(reg).getView() != null);
        // The code is read from the server's record for this mobile, since the test cannot see an
        // SMS.
        String code = server.lastCodeFor(mobile);
        assertNotNull(code);
        ((EditText) ((ViewGroup) dialog(reg).getView().findViewById(R.id.vci_msg_code)).getChildAt(0)).setText(code);
        // A one-slot array lets the lambda keep the intent it took, because getNextStartedActivity
        // consumes it.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(reg).getNextStartedActivity()) != null);
        assertEquals(SetPasswordActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void aMobileAlreadyRegisteredIsRefused() throws Exception {
        Store.User member = store.addUser("13900000162", "secret1");
        RegMobileActivity reg = sendCode(member.mobile);
        waitUntil(() -> "该手机号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该手机号已注册，请直接登录", ShadowToast.getTextOfLatestToast());
        // A null here shows the server made no code for a mobile that is already registered.
        assertNull(server.lastCodeFor(member.mobile));
    }

    /**
     * The dialog is found by its class-name tag and is null until it has been shown.
     */
    private static MsgVerifyCodeDialog dialog(RegMobileActivity reg) {
        Fragment f = reg.getSupportFragmentManager().findFragmentByTag(MsgVerifyCodeDialog.class.getName());
        return (MsgVerifyCodeDialog) f;
    }
}
