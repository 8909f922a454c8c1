package com.syvero.rbaManagement;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.merchantcenter.R;
import com.syvero.messagemodule.business.ui.fragment.MessageCenterFragment;
import com.syvero.messagemodule.im.ui.fragment.RecentContactsFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.state.StoreCache;
import ctrip.foundation.FoundationContextHolder;
import stubserver.Store;
import stubserver.StubServer;

/** The route rbamanager_home?index=4 (as the switch to shopkeeper opens it) shows the shopkeeper home's profile tab; index=2 its message tab. */
@RunWith(RobolectricTestRunner.class)
public class RBAHomeTest {
    /**
     * Started once before all tests and stopped after them.
     */
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        // Sets the local-host property to the stub server's base URL; stopServer clears it so it
        // does not outlive this class.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void theRouteOpensTheShopkeeperHomeOnItsProfileTab() throws Exception {
        Store.User keeper = store.addUser("13800000173", "secret1");
        keeper.shiftUser = 1;
        keeper.nickName = "店长小周";
        Store.House house = new Store.House();
        house.name = "小周的院子";
        keeper.houses.add(house);
        // store.login gives the token the stub server issued for this keeper, and that token is
        // set as the application's current user.
        SyveRoApplication.getInstance().setUser(new user(keeper.userID, store.login(keeper)));
        UserInfo info = new UserInfo();
        info.setUserID(keeper.userID);
        // Only the user id is cached, so the nickname checked below is not in this cache.
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        UrlRouter.open(app, "syvero://rbamanager_home?index=4");
        // getNextStartedActivity pops the intent the router started, and it is checked to target
        // RBAMainMenuActivity before being built.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RBAMainMenuActivity.class.getName(), next.getComponent().getClassName());
        RBAMainMenuActivity home = Robolectric.buildActivity(RBAMainMenuActivity.class, next).setup().get();
        assertNotNull(home.findViewById(R.id.rba_home_bottom_tab_bar_layout));
        // The tab is chosen and filled asynchronously, so this polls until the shown fragment is
        // the profile tab that index=4 names.
        waitUntil(() -> shown(home) instanceof RBAProfileFragment);
        RBAProfileFragment profile = (RBAProfileFragment) shown(home);
        TextView name = profile.getView().findViewById(R.id.pms_center_nickname);
        waitUntil(() -> "店长小周".equals(name.getText().toString()));
        // The account line is the mobile number prefixed with "账号 ".
        assertEquals("账号 13800000173", ((TextView) profile.getView().findViewById(R.id.pms_center_account)).getText().toString());
    }

    /** The store the shopkeeper home loads is kept as the current store, by the home and again by its profile tab. */
    @Test
    public void theHomeKeepsTheLoadedStore() throws Exception {
        Store.User keeper = store.addUser("13800000176", "secret1");
        keeper.shiftUser = 1;
        keeper.houses.add(new Store.House());
        SyveRoApplication.getInstance().setUser(new user(keeper.userID, store.login(keeper)));
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        UrlRouter.open(app, "syvero://rbamanager_home?index=2");
        ActivityController<RBAMainMenuActivity> controller = Robolectric.buildActivity(RBAMainMenuActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Waits until the home has loaded the keeper's store, which shows as StoreCache's
        // storeName equal to the Store's tavernGuid.
        waitUntil(() -> StoreCache.getStore() != null && keeper.tavernGuid.equals(StoreCache.getStore().storeName));
        assertEquals(keeper.tavernGuid, StoreCache.getStore().storeName);

        // Blanking the cache means the next wait can only pass if the profile tab saves the store
        // again.
        StoreCache.saveStore("", "", "", "");
        // Delivers tab_index 4 to the running home, switching it to the profile tab without a new
        // activity.
        controller.newIntent(new Intent().putExtra("tab_index", 4));
        waitUntil(() -> shown(controller.get()) instanceof RBAProfileFragment && keeper.tavernGuid.equals(StoreCache.getStore().storeName));
        // storeTag is refilled with the merchantGuid and storeName with the tavernGuid.
        assertEquals(keeper.merchantGuid, StoreCache.getStore().storeTag);
        assertEquals(keeper.tavernGuid, StoreCache.getStore().storeName);
        controller.pause().stop().destroy();
    }

    /** The message tab (rbamanager_home?index=2): the message centre opens with its status-bar placeholder shown. */
    @Test
    public void theRouteOpensTheShopkeeperHomeOnItsMessageTab() throws Exception {
        ActivityController<RBAMainMenuActivity> controller = openMessageTab("13800000174");
        RBAMainMenuActivity home = controller.get();

        // viewStub is the status-bar placeholder, and its params show that it sits in a
        // RelativeLayout.
        View stub = shown(home).getView().findViewById(com.syvero.messagemodule.R.id.viewStub);
        assertEquals(View.VISIBLE, stub.getVisibility());
        assertTrue(stub.getLayoutParams() instanceof RelativeLayout.LayoutParams);
        controller.pause().stop().destroy();
    }

    /** Recreated on the message tab, the message centre keeps one recent-contacts list. */
    @Test
    public void aRecreatedMessageTabKeepsOneContactsList() throws Exception {
        ActivityController<RBAMainMenuActivity> controller = openMessageTab("13800000175");

        // recreate rebuilds the activity from saved state; restored child fragments must not leave
        // a second RecentContactsFragment next to a new one.
        controller.recreate();
        waitUntil(() -> shown(controller.get()) instanceof MessageCenterFragment && shown(controller.get()).getView() != null);
        assertEquals(1, shown(controller.get()).getChildFragmentManager().getFragments().stream().filter(f -> f instanceof RecentContactsFragment).count());
        controller.pause().stop().destroy();
    }

    /** A new shopkeeper logged in follows rbamanager_home?index=2; returns the home once its message centre shows. */
    private static ActivityController<RBAMainMenuActivity> openMessageTab(String mobile) throws InterruptedException {
        // Each caller passes a different mobile so the shared Store gets a new user per test.
        Store.User keeper = store.addUser(mobile, "secret1");
        keeper.shiftUser = 1;
        SyveRoApplication.getInstance().setUser(new user(keeper.userID, store.login(keeper)));
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        UrlRouter.open(app, "syvero://rbamanager_home?index=2");
        Intent next = shadowOf(app).getNextStartedActivity();
        ActivityController<RBAMainMenuActivity> controller = Robolectric.buildActivity(RBAMainMenuActivity.class, next).setup();
        // Returns only when the message centre is shown and has its view, so callers can read its
        // views at once.
        waitUntil(() -> shown(controller.get()) instanceof MessageCenterFragment && shown(controller.get()).getView() != null);
        return controller;
    }

    /**
     * Returns the first fragment in rba_container_layout that is not hidden, or null when there is
     * none yet; hidden tabs stay in the manager, so isHidden picks the visible one.
     */
    private static Fragment shown(RBAMainMenuActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.rba_container_layout && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }
}
