/*
 * Checks the customer service page reached through the customerService route. Each test starts
 * with a common config holding domestic and abroad service lines saved in ConfigCache. The page
 * shows the formatted texts, dials the plain number only after a confirm dialog, and hides online
 * service when no user is set. The cached static config is cleared before and after each test so
 * every test reads the config it saved.
 */
package com.syvero.lib.business.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.lib.business.login.R;
import com.syvero.project.modle.AppInsntance;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.config.ConfigCache;

/** Route customerService: the service lines of the common config the start keeps, each called after asking. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    /** A new process whose start kept the common config with the service lines (as CommonConfigTask does). */
    @Before
    public void startKeptTheConfig() throws Exception {
        // Drops any config a previous test or class left cached, so the config saved below is the
        // one the page reads.
        forgetCachedConfig();
        Content config = new Content();
        // Each line has a plain number and a display text; the page shows the Text fields, while
        // the dial intent uses the plain number.
        config.sweetomeHost400 = "4001234567";
        config.sweetomeHost400Text = "400-123-4567";
        config.abroadHost400 = "862112345678";
        config.abroadHost400Text = "+86-21-12345678";
        // The config is saved under the HomePageConfig type, which is the one the service page
        // reads here.
        ConfigCache.saveConfig(EnumConfigType.HomePageConfig, config);
    }

    @Test
    public void theLinesShowAndADomesticCallIsDialledAfterAsking() throws Exception {
        Activity service = open();
        assertEquals("400-123-4567", ((TextView) service.findViewById(R.id.txt_kf_value)).getText().toString());
        assertEquals("+86-21-12345678", ((TextView) service.findViewById(R.id.txt_outer_kf_value)).getText().toString());
        assertEquals("国内客服热线", ((TextView) service.findViewById(R.id.btn_inner_kf)).getText().toString());

        service.findViewById(R.id.btn_inner_kf).performClick();
        // Idling the main looper lets the click's dialog show before it is fetched as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ((AlertDialog) ask).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dial intent is started only after the positive button of the asking dialog, not on
        // the first click.
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The domestic dial URI is built from the undashed number, not from the dashed display
        // text.
        assertEquals(Uri.parse("tel:4001234567"), dial.getData());
    }

    @Test
    public void aGuestNotLoggedInIsNotOfferedTheOnlineService() throws Exception {
        // A null user stands for a guest who is not logged in.
        AppInsntance.getInstance().setUser(null);
        Activity service = open();
        assertEquals(View.GONE, service.findViewById(R.id.online_service).getVisibility());
        assertFalse(service.findViewById(R.id.btn_online_kf).isShown());
    }

    /** The config is read once per process; later classes start as new processes. */
    @After
    public void forgetCachedConfig() throws Exception {
        // The cached config sits in a static field named content, reached by reflection; set(null,
        // null) works because the field is static.
        Field cached = ConfigCache.class.getDeclaredField("content");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    /**
     * Routes from a bare activity, checks that the started intent targets KFNewActivity, then
     * builds that page with the same intent so it gets whatever the route put in it.
     */
    private static Activity open() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.route(from, Uri.parse("syvero://customerService")));
        Intent page = shadowOf(from).getNextStartedActivity();
        assertEquals(KFNewActivity.class.getName(), page.getComponent().getClassName());
        return Robolectric.buildActivity(KFNewActivity.class, page).setup().get();
    }
}
