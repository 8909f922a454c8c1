/*
 * Runs the React Native AccountManager.switchAccount plugin call against a stub server. It checks
 * that the call answers the script, makes the target account the app's current user and starts
 * MainMenuActivity. The static server and store are started once before the class and stopped
 * after it. Before registering the plugins and making the call, the test seeds the store, the
 * saved-token cache, the current session, the user status preference and the cached user info.
 */
package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.config.MultiUserCache;
import app.util.PrefUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.ctrip.CRNContextConfigImpl;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.merchantcenter.main.activity.MainMenuActivity;

import ctrip.android.reactnative.manager.CRNPluginManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;
import stubserver.StubServer;

/**
 * RN AccountManager.switchAccount to another saved merchant answers the script, and the
 * switch-done event lets MerchantAccountSwitcher check the account's houses and store and open the
 * merchant home on it.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantAccountSwitchTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        // Points the app's local host at the stub server so the app's requests reach the store;
        // the address is read back from the server rather than fixed.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
        // The test sets this preference to 1, and putting 0 back keeps that value out of later
        // test classes; the switcher's flags are reset the same way, once after the class.
        PrefUtils.putInt("config_common_type", "user_status_type", 0);
        MerchantAccountSwitcher.clearFlags();
    }

    @Test
    public void switchingToASavedMerchantOpensTheMerchantHomeOnIt() throws Exception {
        Store.User current = store.addUser("13800000211", "secret1");
        Store.User other = store.addUser("13800000212", "secret1");
        // The last assertion expects this value in the cached user info, so it has to travel from
        // the store through the switch into the cache.
        other.shiftUser = 1;
        Store.House house = new Store.House();
        house.status = 2;
        // Gives the target account one house, with status 2, for the switcher to check.
        other.houses.add(house);
        // Stores a login token for the target under its user ID, which makes it one of the saved
        // accounts the switch can move to.
        MultiUserCache.getInstance().saveToken(other.userID, store.login(other));
        SyveRoApplication.getInstance().setUser(new user(current.userID, store.login(current)));
        PrefUtils.putInt("config_common_type", "user_status_type", 1);
        // The cache holds the account switched from; the switch refreshes it before the switcher reads its merchant flag.
        UserInfo info = new UserInfo();
        info.setUserID(current.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        // Registers the app's extra CRN plugins first, so the AccountManager call below can be
        // resolved.
        CRNPluginManager.get().registFunctions(CRNContextConfigImpl.INSTANCE.getExtCRNPlugins());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WritableNativeMap params = new WritableNativeMap();
        params.putInt("userId", other.userID);
        // A one-slot holder: the anonymous callback can capture only effectively final locals, so
        // it writes its arguments into reply[0].
        Object[][] reply = new Object[1][];
        CRNPluginManager.get().invokeCallback(page, "AccountManager", "switchAccount", params, new Callback() {
            @Override public void invoke(Object... args) { reply[0] = args; }
            @Override public void invokeEvent(String eventName, WritableMap data) { }
        }, false);

        // Reads reply[0] straight after the call, so the callback must have run by then; its first
        // argument is a map whose status must be 0.
        assertEquals(0, ((ReadableMap) reply[0][0]).getInt("status"));
        assertEquals(other.userID, SyveRoApplication.getInstance().getCurrentUser().userID);
        ShadowActivity shadow = shadowOf(page);
        Intent[] home = new Intent[1];
        // Each getNextStartedActivity call takes one intent off the shadow's queue, so the loop
        // skips other started activities and keeps the first one aimed at MainMenuActivity in
        // home[0].
        waitUntil(() -> {
            Intent next = shadow.getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && MainMenuActivity.class.getName().equals(next.getComponent().getClassName())) {
                home[0] = next;
            }
            return home[0] != null;
        });
        assertEquals(MainMenuActivity.class.getName(), home[0].getComponent().getClassName());
        // The cache now holds the target's info, carrying the shiftUser of 1 set on it in the
        // store.
        assertEquals(1, ((UserInfo) FavoriteConfig.getConfig(EnumConfigType.UserInfoCache)).shiftUser);
    }
}
