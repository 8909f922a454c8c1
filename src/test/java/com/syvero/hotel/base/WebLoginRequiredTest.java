package com.syvero.hotel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.hy.browser.SyveroWebViewLandingPage;
import com.syvero.lib.business.login.activity.LoginMobileActivity;

import app.login.LoginHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** A page that needs a login sends a logged-out user to login first and opens once the login is done. */
@RunWith(RobolectricTestRunner.class)
public class WebLoginRequiredTest {

    @After
    public void logOut() {
        SyveRoApplication.getInstance().setUser((user) null);
    }

    @Test
    public void theLoggedOutUserLogsInFirstAndThenSeesThePage() {
        SyveRoApplication.getInstance().setUser((user) null);
        // Off, as before any start: a start earlier in this JVM (its login-switch task) may have turned the one-key way on.
        LoginHelper.getInstance().setOneKeyEnabled(false);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebLoginRequiredActivity.class)
                .putExtra("url", "https://pwa.stay.example/h5/appw/mypoints/index?navbar=0").putExtra("title", "积分");
        ActivityController<WebLoginRequiredActivity> controller = Robolectric.buildActivity(WebLoginRequiredActivity.class, open).setup();
        WebLoginRequiredActivity page = controller.get();

        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginMobileActivity.class.getName(), login.intent.getComponent().getClassName());
        assertTrue(login.intent.getBooleanExtra("extra_is_login_request_activity", false));

        // The login screen logs the user in and answers OK.
        SyveRoApplication.getInstance().setUser(new user(7, "token-7"));
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, null);
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(SyveroWebViewLandingPage.class.getName(), web.getComponent().getClassName());
        assertEquals("https://pwa.stay.example/h5/appw/mypoints/index?navbar=0", web.getStringExtra("url"));
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }
}
