/*
 * Opens the guest home screen on its Mine tab through the app's URL router, against a stub server.
 * It checks the red packet count the tab shows and that no 404 page is started over the tab. The
 * static server and store are shared by both tests. Each test finds the profile fragment's count
 * view through a helper and destroys the activity at the end.
 */
package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.config.ConfigCache;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.ctrip.SyveRoCRN404Activity;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.hotel.model.user;
import com.syvero.hotel.router.UrlRouter;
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

import java.time.LocalDate;

import stubserver.Store;
import stubserver.StubServer;

/** The guest's "Mine" tab (route main?index=6) counts the guest's live red packets. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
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
     * Returns the count view of the first ProfileFragment whose view exists, or null while the tab
     * has not built it yet, so callers poll it inside waitUntil.
     */
    private static TextView redPackets(NewHomeMenuActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.tv_red_package);
            }
        }
        return null;
    }

    @Test
    public void theTabCountsTheLiveRedPackets() throws Exception {
        Store.User guest = store.addUser("13800000161", "secret1");
        // Two packets run from yesterday to a month ahead and one ended a month ago, so the live
        // count expected below is 2.
        store.addRedPacket(guest, 50, "新人红包", LocalDate.now().minusDays(1), LocalDate.now().plusMonths(1));
        store.addRedPacket(guest, 30, "入住红包", LocalDate.now().minusDays(1), LocalDate.now().plusMonths(1));
        store.addRedPacket(guest, 20, "过期红包", LocalDate.now().minusMonths(2), LocalDate.now().minusMonths(1));
        // logged in as the login screens leave it: the session and the user's cached info
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        UserInfo info = new UserInfo();
        info.setUserID(guest.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        // The same info object is stored as both the cached user info and the user summary.
        FavoriteConfig.save(EnumConfigType.UserSummary, info);

        Application app = RuntimeEnvironment.getApplication();
        // The router starts an activity on the application; the test takes that intent from the
        // application's shadow and builds NewHomeMenuActivity from it, so the route's index=6
        // reaches the screen.
        UrlRouter.open(app, "syvero://main?index=6");
        org.robolectric.android.controller.ActivityController<NewHomeMenuActivity> tabs =
                Robolectric.buildActivity(NewHomeMenuActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        NewHomeMenuActivity home = tabs.get();
        // Polls until the view exists and reads 2个, since the count shows only once the stub has
        // replied.
        waitUntil(() -> redPackets(home) != null && "2个".equals(redPackets(home).getText().toString()));
        assertEquals("2个", redPackets(home).getText().toString());
        // the tab's user-info reply, still out when the count shows, stores the guest's mobile
        waitUntil(() -> ConfigCache.getUserInfo() != null && "13800000161".equals(ConfigCache.getUserInfo().getMobile()));
        tabs.pause().stop().destroy(); // else its pictures' requests outlive this class's Glide
    }

    /** Showing the tab opens no 404 page over it (it used to, each time the tab was created). */
    @Test
    public void theTabOpensNoErrorPageOverIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.open(app, "syvero://main?index=6");
        org.robolectric.android.controller.ActivityController<NewHomeMenuActivity> tabs =
                Robolectric.buildActivity(NewHomeMenuActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // No packets are seeded here; waiting for the profile view only makes sure the tab has
        // been created before the started intents are checked.
        waitUntil(() -> redPackets(tabs.get()) != null);
        // Drains every intent the application has started; an intent with no component compares as
        // null, which never equals the 404 activity's name.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(SyveRoCRN404Activity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
        }
        tabs.pause().stop().destroy();
    }
}
