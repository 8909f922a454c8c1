/*
 * Runs a password reset against a local stub server whose store is set to stop calls, and follows
 * the flow through the image-code screen to the home screen. One server and store serve the whole
 * class, and the server's base URL goes into the system property the environment reads; both are
 * undone after the class. The test logs a stored user in, starts the monitor service and submits
 * the reset form. It then waits for the code screen's intent, opens that screen with it, enters
 * the store's answer and waits for the home screen's intent.
 */
package com.syvero.hotel.common.view;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.syvero.hotel.ContinuouslyMonitorService;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.ResetPasswordActivity;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** A call the firewall stops (errorCode 999) opens the image-code screen; the right code lifts the block. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaOnRequestTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        // Points the app's requests at the stub server; the property is cleared after the class so
        // later classes do not inherit it.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /**
     * Drains every started-activity intent Robolectric has recorded and keeps the last one whose
     * component is the given class. Intents for other screens are discarded along the way. The
     * check passed to waitUntil turns true once a match has been seen.
     */
    private static Intent started(Application app, Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent next;
            // getNextStartedActivity consumes intents, so a match is kept in found[0] across calls
            // of the check; an array is used because the lambda cannot assign a local.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aStoppedCallAsksForTheImageCodeAndTheRightCodeLiftsTheBlock() throws Exception {
        Store.User member = store.addUser("13800000095", "oldpass12");
        // Logs the member in on the store and puts the resulting token into the app's session, so
        // the reset is sent as this user.
        SyveRoApplication.getInstance().setUser(new user(member.userID, store.login(member)));
        UserInfo info = new UserInfo();
        info.setUserID(member.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        // A host set on the store's captcha state is what the blocked call reports. The same value
        // is expected in the code screen's and the home screen's extras, and it is cleared once
        // the right code is sent.
        store.captcha.host = "waf-7";
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(ContinuouslyMonitorService.class).create();

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.org_password_edit)).setText("oldpass12");
        ((EditText) reset.findViewById(R.id.new_password_edit)).setText("newpass34");
        ((EditText) reset.findViewById(R.id.re_new_password_edit)).setText("newpass34");
        reset.findViewById(R.id.reset_password_btn).performClick();
        Intent ask = started(app, MonitorVerifyCodeDialog.class);
        assertEquals("waf-7", ask.getStringExtra("host"));
        // The stored password is still the old one, so the stopped call changed nothing.
        assertEquals("oldpass12", member.password);

        // Starts the code screen with the very intent that was recorded, so it receives the host
        // extra.
        MonitorVerifyCodeDialog dialog = Robolectric.buildActivity(MonitorVerifyCodeDialog.class, ask).setup().get();
        View image = dialog.findViewById(R.id.iv_img_verify_code);
        // Waits for the code image view to become visible before the store's answer is read.
        waitUntil(() -> image.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, image.getVisibility());
        // Takes the first stored answer, which assumes the store holds only the code issued for
        // this screen.
        String code = store.captcha.answers.values().iterator().next();
        ((EditText) dialog.findViewById(R.id.et_verify_code)).setText(code);
        dialog.findViewById(R.id.confirm_button).performClick();
        Intent home = started(app, NewHomeMenuActivity.class);
        assertEquals("waf-7", home.getStringExtra("host"));
        // A null host shows the store lifted the block after the right code.
        assertNull(store.captcha.host);
    }
}
