/*
 * Walks a landlord from the guest home's profile tab to the merchant home. The user, the cached
 * profile and the landlord's house are set up first; the main route is then opened and the home
 * activity is built from the Intent it recorded. Robolectric does not run started services, so
 * runStartedTask plays the service's part for the task the tab asks for: once after the tab
 * appears and once after the switch is tapped. opened() then drains started activities until the
 * merchant menu shows up. The AfterClass resets the role preference, store home info and user
 * along with the server, so later classes start as a guest.
 */
package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.merchantcenter.main.activity.MainMenuActivity;
import com.syvero.project.config.AppConfig;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.tav.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import stubserver.StubServer;

/** A landlord on the guest's "Mine" tab switches to the merchant side (切换为房东). */
@RunWith(RobolectricTestRunner.class)
public class SwitchRoleTest {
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
        // Puts back the role value the test's last assertion changes; 0 is also the default that
        // getInt3 is given.
        PreferenceUtils.putInt("config_common_type", "user_status_type", 0);
        AppConfig.setStoreHomeInfo(null);
        SyveRoApplication.getInstance().setUser(null);
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /**
     * Finds the attached ProfileFragment's view, or null while the tab has not been created yet,
     * which is why callers wait on it.
     */
    private static View profile(NewHomeMenuActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileFragment && fragment.getView() != null) return fragment.getView();
        }
        return null;
    }

    @Test
    public void aLandlordSwitchesToTheMerchantHome() throws Exception {
        AppConfig.setStoreHomeInfo(null); // another class's merchant may still be kept
        Store.User landlord = store.addUser("13800000221", "secret1");
        landlord.shiftUser = 1;
        Store.House house = new Store.House();
        house.status = 2;
        landlord.houses.add(house);
        SyveRoApplication.getInstance().setUser(new user(landlord.userID, store.login(landlord)));
        UserInfo info = new UserInfo();
        info.setUserID(landlord.userID);
        info.shiftUser = 1;
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        // The same UserInfo, with shiftUser set, is saved under both cache keys.
        FavoriteConfig.save(EnumConfigType.UserSummary, info);

        Application app = RuntimeEnvironment.getApplication();
        // The route is opened on the Application, so its Intent is read from the Application's
        // shadow.
        UrlRouter.open(app, "syvero://main?index=6");
        ActivityController<NewHomeMenuActivity> tabs =
                Robolectric.buildActivity(NewHomeMenuActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        NewHomeMenuActivity home = tabs.get();
        try {
            // The profile tab is created after setup, so the test waits for its view before
            // running its task.
            waitUntil(() -> profile(home) != null);
            // The tab's own start checks the merchant (its houses, then the store).
            runStartedTask(app, SyveRoService.EnumTaskValueType.CheckFirstHouse.getValue());
            // Store home info is filled only once that task has run against the server.
            waitUntil(() -> AppConfig.getStoreHomeInfo() != null);
            assertEquals("切换为房东", ((TextView) profile(home).findViewById(R.id.tv_change_to_b)).getText().toString());
            profile(home).findViewById(R.id.change_area).performClick();
            // Tapping the switch starts the same task again, and the merchant home opens only
            // after it runs.
            runStartedTask(app, SyveRoService.EnumTaskValueType.CheckFirstHouse.getValue());
            waitUntil(() -> opened(app, MainMenuActivity.class));
            // After the switch the role preference reads 1; it defaults to 0.
            assertEquals(1, PreferenceUtils.getInt3("config_common_type", "user_status_type", 0));
        } finally {
            // finally tears the home activity down even when an assertion fails.
            tabs.pause().stop().destroy();
        }
    }

    /** Whether a screen of that class was started since the last look (other screens started are passed over). */
    private static boolean opened(Application app, Class<?> screen) {
        Intent next;
        // Each call consumes the started intents it reads, so a match is reported only once and
        // later calls see only newer starts.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return true;
        }
        return false;
    }

    /** Android starts the task service that a screen asks for; under Robolectric the test does. */
    private static void runStartedTask(Application app, int taskId) {
        Intent service;
        // All pending service intents are drained; those whose taskId does not match are dropped
        // without running, and one with no extra counts as taskId 0.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (service.getIntExtra("taskId", 0) == taskId) {
                // startCommand with flags 0 and startId 1 hands the intent to the service just as
                // a platform start would.
                Robolectric.buildService(SyveRoService.class, service).create().startCommand(0, 1);
            }
        }
    }
}
