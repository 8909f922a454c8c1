/*
 * Walks the change-mobile flow through its screens against a stub server for an ordinary member
 * and for a landlord. verifyScreen logs the member in, caches their user info, opens the
 * MineChangePhoneTel route and asks for a code to the bound mobile. With that code entered, the
 * flow moves to a bind screen for the new mobile, whose dialog takes a second code from the server
 * and finishes the screen. next() follows each started intent to the screen it names; a wrong
 * first code stops the flow at the check.
 */
package com.syvero.hotel.business.login;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.activity.BindNewMobileActivity;
import com.syvero.hotel.business.login.activity.ChangeMobileActivity;
import com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.lib.business.login.activity.BindNewMobileForBActivity;
import com.syvero.lib.business.login.activity.VerifyMobileActivity;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The bound mobile changed through its screens (route MineChangePhoneTel). */
@RunWith(RobolectricTestRunner.class)
public class ChangeMobileTest {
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
     * Consumes the next started intent, checks it names the expected class, and builds and sets up
     * that screen from it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** From the route to the identity check, with a code sent to the bound mobile. */
    private static VerifyMobileActivity verifyScreen(Store.User member, boolean landlord) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The framework's context holder gets the application before any of these screens run.
        FoundationContextHolder.setContext(app);
        // Logged in with a token from the store, so the server accepts the flow's requests.
        SyveRoApplication.getInstance().setUser(new user(member.userID, store.login(member)));
        UserInfo info = new UserInfo();
        info.setUserID(member.userID);
        info.setMobile(member.mobile);
        info.countryCode = "86";
        // The cached user info gives the identity check the bound mobile and its country code, 86.
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        // isLandlord chooses which bind screen follows the check, as the two success tests show.
        UrlRouter.open(app, "syvero://MineChangePhoneTel?isLandlord=" + landlord);
        // The router starts the screen from the application, so the intent is taken from the
        // application's shadow.
        ChangeMobileActivity change = Robolectric.buildActivity(ChangeMobileActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        change.findViewById(R.id.saveButton).performClick();
        VerifyMobileActivity verify = next(change, VerifyMobileActivity.class);
        // Asks the server to send a code to the bound mobile; the "发送成功" toast shows the request
        // returned.
        verify.findViewById(R.id.tv_verify_code).performClick();
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stub server keeps the last code per mobile, which the tests type in as the user
        // would.
        assertNotNull(server.lastCodeFor(member.mobile));
        return verify;
    }

    @Test
    public void theNewMobileReplacesTheBoundOne() throws Exception {
        Store.User member = store.addUser("13800000093", "secret1");
        VerifyMobileActivity verify = verifyScreen(member, false);
        ((EditText) verify.findViewById(R.id.editText)).setText(server.lastCodeFor(member.mobile));
        verify.findViewById(R.id.btn_verify).performClick();
        // Peeks without consuming, so next() below still receives the intent.
        waitUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);

        BindNewMobileActivity bind = next(verify, BindNewMobileActivity.class);
        ((EditText) bind.findViewById(R.id.et_bind_new_mobile)).setText("13900000093");
        bind.findViewById(R.id.mob_btn_bind_new_mobile).performClick();
        // Waits for both the code dialog and the server's code for the new number before typing
        // it.
        waitUntil(() -> bind.getSupportFragmentManager().findFragmentByTag(MsgVerifyCodeDialog.class.getName()) != null
                && server.lastCodeFor("13900000093") != null);
        DialogFragment dialog = (DialogFragment) bind.getSupportFragmentManager().findFragmentByTag(MsgVerifyCodeDialog.class.getName());
        // The first child of this view group is the code input; entering the code is all it takes
        // for the bind to go ahead.
        ViewGroup code = dialog.getView().findViewById(R.id.translation_1_lvTextView);
        ((EditText) code.getChildAt(0)).setText(server.lastCodeFor("13900000093"));
        waitUntil(bind::isFinishing);

        assertTrue(bind.isFinishing());
        // The store's user object now carries the new number, so the server did rebind the mobile.
        assertEquals("13900000093", member.mobile);
    }

    @Test
    public void aLandlordsNewMobileReplacesTheBoundOne() throws Exception {
        Store.User member = store.addUser("13800000095", "secret1");
        VerifyMobileActivity verify = verifyScreen(member, true);
        ((EditText) verify.findViewById(R.id.editText)).setText(server.lastCodeFor(member.mobile));
        verify.findViewById(R.id.btn_verify).performClick();
        waitUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);

        // The landlord path uses the library's bind screen, code dialog and view ids.
        BindNewMobileForBActivity bind = next(verify, BindNewMobileForBActivity.class);
        ((EditText) bind.findViewById(R.id.editText)).setText("13900000095");
        bind.findViewById(R.id.btn_verify).performClick();
        waitUntil(() -> bind.getSupportFragmentManager().findFragmentByTag(com.syvero.lib.business.login.dialog.MsgVerifyCodeDialog.class.getName()) != null
                && server.lastCodeFor("13900000095") != null);
        DialogFragment dialog = (DialogFragment) bind.getSupportFragmentManager().findFragmentByTag(com.syvero.lib.business.login.dialog.MsgVerifyCodeDialog.class.getName());
        ViewGroup code = dialog.getView().findViewById(R.id.vci_msg_code);
        ((EditText) code.getChildAt(0)).setText(server.lastCodeFor("13900000095"));
        waitUntil(bind::isFinishing);

        assertTrue(bind.isFinishing());
        assertEquals("13900000095", member.mobile);
    }

    @Test
    public void aWrongCodeForTheBoundMobileGoesNoFurther() throws Exception {
        Store.User member = store.addUser("13800000094", "secret1");
        VerifyMobileActivity verify = verifyScreen(member, false);
        ((EditText) verify.findViewById(R.id.editText)).setText("0000".equals(server.lastCodeFor(member.mobile)) ? "1111" : "0000");
        verify.findViewById(R.id.btn_verify).performClick();
        waitUntil(() -> "手机验证码不正确".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("手机验证码不正确", ShadowToast.getTextOfLatestToast());
        // No screen was started, so the flow stopped at the identity check.
        assertNull(shadowOf(verify).peekNextStartedActivity());
        // The store still holds the original mobile.
        assertEquals("13800000094", member.mobile);
    }
}
