/*
 * Exercises the AccountManager plugin end to end. The test logs accounts in through
 * SyveRoApplication, registers the app's CRN plugins with the plugin manager, then calls a plugin
 * method by name from a bare Activity and inspects what it passes to the callback. A stub server
 * with a shared Store supplies the logins; it starts once for the class, and each test uses its
 * own phone numbers. The reply arrives as callback arguments: the first is a status map and the
 * second carries the data. Registration happens inside each test, so either test can run alone.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.config.MultiUserCache;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.ctrip.CRNContextConfigImpl;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;

import ctrip.android.reactnative.manager.CRNPluginManager;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

/**
 * The script calls AccountManager.getAccounts through the CRN plugin manager, holding
 * the app's plugin list; the reply lists every account logged in on this device, the current one marked.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerPluginTest {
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
    public void getAccountsListsTheSavedAccountsAndMarksTheCurrentOne() throws Exception {
        Store.User first = store.addUser("13800000051", "secret1");
        Store.User second = store.addUser("13800000052", "secret1");
        // Logging in first and then second keeps both saved on the device and makes second the
        // current user, which the isCurrent check relies on.
        SyveRoApplication.getInstance().setUser(new user(first.userID, store.login(first)));
        SyveRoApplication.getInstance().setUser(new user(second.userID, store.login(second)));

        // The engine registers the app's plugins with the manager; the script then calls by name.
        CRNPluginManager.get().registFunctions(CRNContextConfigImpl.INSTANCE.getExtCRNPlugins());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // One-slot holder: the anonymous callback cannot assign a local variable, so it stores its
        // arguments here.
        Object[][] reply = new Object[1][];
        Object ran = CRNPluginManager.get().invokeCallback(page, "AccountManager", "getAccounts",
                new WritableNativeMap(), new Callback() {
                    @Override public void invoke(Object... args) { reply[0] = args; }
                    @Override public void invokeEvent(String eventName, WritableMap data) { }
                }, false);

        assertEquals(Boolean.TRUE, ran);
        assertEquals(0, ((ReadableMap) reply[0][0]).getInt("status"));
        // The account list comes back as a JSON string under data in the second callback argument,
        // not as a nested map.
        JSONArray accounts = new JSONArray(((ReadableMap) reply[0][1]).getString("data"));
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            int id = account.getInt("userID");
            ids.add(id);
            // Only the second login may carry isCurrent. optBoolean yields false where the field
            // is absent, so the first account passes without it.
            assertEquals(id == second.userID, account.optBoolean("isCurrent"));
            assertFalse(account.optString("userToken").isEmpty());
        }
        // The check uses containment rather than an exact count, so accounts from the other test
        // in the shared store do not fail this one.
        assertTrue(ids.contains(first.userID) && ids.contains(second.userID));
    }

    @Test
    public void switchingToAnAccountNotSavedHereFailsAndKeepsTheLogin() {
        Store.User current = store.addUser("13800000053", "secret1");
        Store.User stranger = store.addUser("13800000054", "secret1");
        SyveRoApplication.getInstance().setUser(new user(current.userID, store.login(current)));
        // Removing the stranger from the multi-user cache ensures no saved login exists for it,
        // whatever ran before.
        MultiUserCache.getInstance().removeUser(String.valueOf(stranger.userID)); // never logged in on this device

        CRNPluginManager.get().registFunctions(CRNContextConfigImpl.INSTANCE.getExtCRNPlugins());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WritableNativeMap params = new WritableNativeMap();
        params.putInt("userId", stranger.userID);
        Object[][] reply = new Object[1][];
        CRNPluginManager.get().invokeCallback(page, "AccountManager", "switchAccount", params, new Callback() {
            @Override public void invoke(Object... args) { reply[0] = args; }
            @Override public void invokeEvent(String eventName, WritableMap data) { }
        }, false);

        // Switching to an unsaved account must answer status -1 with this error text and leave the
        // current user unchanged.
        assertEquals(-1, ((ReadableMap) reply[0][0]).getInt("status"));
        assertEquals("switch account failed", ((ReadableMap) reply[0][0]).getString("errorDesc"));
        assertEquals(current.userID, SyveRoApplication.getInstance().getCurrentUser().userID);
    }
}
