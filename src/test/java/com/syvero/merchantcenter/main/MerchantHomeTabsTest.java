/*
 * Checks that the merchant_home route opens the merchant home on the tab given by its index. The
 * test builds a merchant with one house in the stub server's store, logs them in, and caches the
 * user info and store the home reads. It then sets the foundation context as the launch does and
 * opens the route from the application. Finally it builds the started home page and waits until
 * the fragment shown in its container is the message center.
 */
package com.syvero.merchantcenter.main;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.SyveRoApplication;
import ctrip.foundation.FoundationContextHolder;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.ctrip.RNMessageCenterFragment;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.activity.MainMenuActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.state.StoreCache;
import stubserver.Store;
import stubserver.StubServer;

/** The route merchant_home?index=N opens the merchant home on tab N. */
@RunWith(RobolectricTestRunner.class)
public class MerchantHomeTabsTest {
    /**
     * One stub server for the class; its base URL is the local host the app's requests go to.
     */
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
    public void theRouteOpensTheHomeOnTheTabItNames() throws Exception {
        Store.User merchant = store.addUser("13800000031", "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        house.status = 2;
        // The merchant gets one house so the home has a unit to show; its status value is taken as
        // the test gives it.
        merchant.houses.add(house);
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        // The cached user info carries the same id as the logged-in user.
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        // The store the login keeps (from getstorehomeinfo): the merchant home needs its name.
        StoreCache.saveStore("store-31", "Lakeside Inn", "", "");

        Application app = RuntimeEnvironment.getApplication();
        // As the launch does (StartActivity -> BaseLibInit.initApplication).
        FoundationContextHolder.setContext(app);
        // Opened from the application context, so the started intent is read from the
        // application's shadow rather than an activity's.
        UrlRouter.open(app, "syvero://merchant_home?index=2");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        MainMenuActivity home = Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();
        // The tab is chosen after the home loads asynchronously, so the shown fragment is awaited
        // instead of read at once.
        waitUntil(() -> shown(home) instanceof RNMessageCenterFragment);

        assertEquals(RNMessageCenterFragment.class, shown(home).getClass());
    }

    /**
     * Returns the first fragment in the main container that is not hidden, or null when none is
     * yet. Tabs stay added as hidden fragments, which is why visibility and not mere presence
     * decides.
     */
    private static Fragment shown(MainMenuActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.container && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }
}
