/*
 * Checks two routes into feedback. For a guest, the feedBack link opens FeedbackActivity with the
 * cached mobile filled in. Submitting sends the text to the stub server, which records it with
 * that mobile and the user id. For a landlord, the link reaches settings through the router, and
 * the feedback entry there makes FeedbackActivity finish at once and start the Flutter page with
 * the landlord's details as extras. The landlord test changes a shared preference and resets it in
 * finally.
 */
package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.flutter.page.SyveroFlutterMainFragmentActivity;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;
import com.github.mzule.activityrouter.router.RouterActivity;
import app.util.PrefUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** A guest's feedback, from the route feedBack, is sent with the prefilled mobile and stored. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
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
    public void theGuestsFeedbackIsStoredWithTheirMobile() throws Exception {
        Store.User guest = store.addUser("13800000091", "secret1");
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        UserInfo info = new UserInfo();
        info.setUserID(guest.userID);
        // The mobile prefilled on the form comes from this cached UserInfo.
        info.setMobile(guest.mobile);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        Application app = RuntimeEnvironment.getApplication();
        // UrlRouter only starts an activity, which Robolectric records; the test builds
        // FeedbackActivity from that recorded intent.
        UrlRouter.open(app, "syvero://feedBack?isLandlord=false");
        Intent intent = shadowOf(app).getNextStartedActivity();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        assertEquals(guest.mobile, ((EditText) activity.findViewById(R.id.number)).getText().toString());

        ((EditText) activity.findViewById(R.id.content)).setText("入住指引写得不清楚");
        activity.findViewById(R.id.btn_submit).performClick();
        // The activity finishing after submit marks the send as complete, so the Store can then be
        // read.
        waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(1, store.feedback.size());
        Store.Feedback sent = store.feedback.get(0);
        assertEquals("入住指引写得不清楚", sent.content);
        assertEquals(guest.mobile, sent.mobile);
        assertEquals(guest.userID, sent.userID);
    }

    @Test
    public void aLandlordsFeedbackFromTheMerchantSettingsOpensTheFlutterPage() {
        // Logged in, so the settings screen's version check gets the store settings, not a login-expired reply.
        Store.User landlord = store.addUser("13800000092", "secret2");
        SyveRoApplication.getInstance().setUser(new user(landlord.userID, store.login(landlord)));
        UserInfo info = new UserInfo();
        info.setUserID(landlord.userID);
        info.setMobile("13800000092");
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        // The merchant home (MainMenuActivity) stores the landlord mode.
        PrefUtils.putInt("config_common_type", "user_status_type", 1);
        try {
            Application app = RuntimeEnvironment.getApplication();
            UrlRouter.open(app, "syvero://profileSetting?isLandlord=true");
            Intent link = shadowOf(app).getNextStartedActivity();
            // The link first reaches the router's own activity, which in turn starts the settings
            // screen; the test replays both hops by hand.
            ActivityController<RouterActivity> router = Robolectric.buildActivity(RouterActivity.class, link).setup();
            Intent settingsIntent = shadowOf(router.get()).getNextStartedActivity();
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, settingsIntent).setup().get();
            settings.findViewById(2131301854).performClick();
            // The clicked settings view starts FeedbackActivity, whose recorded intent is taken
            // here.
            Intent feedback = shadowOf(settings).getNextStartedActivity();
            FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get();
            // In landlord mode FeedbackActivity finishes during setup instead of staying on its
            // form.
            assertTrue(activity.isFinishing());
            Intent page = shadowOf(activity).getNextStartedActivity();
            // The Flutter page may be started from the activity or from the application context,
            // so the test checks both recorded queues.
            if (page == null) page = shadowOf(app).getNextStartedActivity();
            assertNotNull(page);
            assertEquals(SyveroFlutterMainFragmentActivity.class.getName(), page.getComponent().getClassName());
            // The extras name the Flutter container page and carry the landlord flag and mobile as
            // strings.
            assertEquals("flutter/feedBack", page.getStringExtra("container"));
            assertEquals("true", page.getStringExtra("isLandlord"));
            assertEquals("13800000092", page.getStringExtra("mobile"));
        } finally {
            PrefUtils.putInt("config_common_type", "user_status_type", 0);
        }
    }
}
