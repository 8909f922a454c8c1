package com.syvero.hotel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.lib.business.login.activity.LoginMobileMerchantAppActivity;
import com.syvero.merchantcenter.main.activity.MainMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.Store;
import stubserver.StubServer;

/**
 * PENDING: moves to src/test/java once the start path compiles (StartActivity, the login screens
 * and MerchantAppMainActivity; see the app part's report for what each still waits on).
 *
 * A new user starts the launcher against stubs/server, as the program joins the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private static final String MOBILE = "13800000001";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Store store = new Store();
        // A merchant whose first house is published: the merchant home opens after login.
        Store.User merchant = store.addUser(MOBILE, "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        house.status = 2;
        merchant.houses.add(house);
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ActivityController<StartActivity> launch() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        idle(1000);
        return start;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(1000);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        idle(1000);
        return activity;
    }

    @Test
    public void firstStartShowsThePrivacyDialog() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void disagreeingTwiceExits() {
        StartActivity start = launch().get();
        click(ShadowDialog.getLatestDialog(), com.syvero.messagemodule.R.id.tv_no);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof PrivacyConfirmDialog);
        click(confirm, com.syvero.messagemodule.R.id.tv_no);
        assertTrue(start.isFinishing());
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void agreeingReachesAHome() {
        StartActivity start = launch().get();
        click(ShadowDialog.getLatestDialog(), com.syvero.messagemodule.R.id.tv_yes);
        idle(3000);
        follow(start, MerchantAppMainActivity.class);
    }

    @Test
    public void aLoggedOutMerchantIsSentToLogin() {
        StartActivity start = launch().get();
        click(ShadowDialog.getLatestDialog(), com.syvero.messagemodule.R.id.tv_yes);
        idle(3000);
        MerchantAppMainActivity entry = follow(start, MerchantAppMainActivity.class);
        follow(entry, LoginMobileMerchantAppActivity.class);
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndTheRightOneReachesTheMerchantHome() {
        MerchantAppMainActivity entry = Robolectric.buildActivity(MerchantAppMainActivity.class).setup().get();
        idle(1000);
        LoginMobileMerchantAppActivity login = follow(entry, LoginMobileMerchantAppActivity.class);
        ((EditText) login.findViewById(com.syvero.lib.business.login.R.id.et_mobile_input)).setText(MOBILE);
        login.findViewById(com.syvero.lib.business.login.R.id.tv_send_code).performClick();
        idle(2000);
        String code = server.lastCodeFor(MOBILE);
        assertNotNull(code);

        typeCode(login, code.equals("000000") ? "111111" : "000000");
        assertFalse(SyveRoApplication.getInstance().isLogin());

        typeCode(login, code);
        assertTrue(SyveRoApplication.getInstance().isLogin());
        assertTrue(login.isFinishing());
        shadowOf(entry).receiveResult(new Intent(entry, LoginMobileMerchantAppActivity.class), Activity.RESULT_OK, null);
        idle(3000);
        follow(entry, MainMenuActivity.class);
    }

    @Test
    public void theNextStartFindsTheUserStillLoggedIn() {
        aWrongSmsCodeIsRefusedAndTheRightOneReachesTheMerchantHome();
        // A new process: the in-memory user is gone, the Application starts again.
        SyveRoApplication app = (SyveRoApplication) RuntimeEnvironment.getApplication();
        app.mUser = null;
        app.onCreate();
        assertTrue(app.isLogin());
        StartActivity start = launch().get();
        idle(3000);
        MerchantAppMainActivity entry = follow(start, MerchantAppMainActivity.class);
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertTrue(next == null || !LoginMobileMerchantAppActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    /** Types the code into the SMS-code dialog's input, digit by digit, as the keyboard would. */
    private static void typeCode(LoginMobileMerchantAppActivity login, String code) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : login.getWindow().getDecorView();
        View input = root.findViewById(com.syvero.lib.business.login.R.id.vci_msg_code);
        assertNotNull(input);
        ((TextView) ((android.view.ViewGroup) input).getChildAt(0)).setText(code);
        idle(2000);
    }
}
