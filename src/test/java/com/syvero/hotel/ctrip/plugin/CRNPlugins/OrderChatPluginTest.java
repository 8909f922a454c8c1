/*
 * Calls the SyveRoChat plugin's contact method for a unit and checks the outcome by what the page
 * does next. Either a chat activity starts with the landlord's details, or a toast appears and no
 * activity starts. The stub server and Store are shared by both tests, and each test creates its
 * own unit and users. The plugin reply itself is ignored, because the result is a side effect on
 * the page.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.ctrip.CRNContextConfigImpl;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;

import ctrip.android.reactnative.manager.CRNPluginManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The unit's landlord comes from CLIENT getcontactlandlordinfo and the chat with them opens. */
@RunWith(RobolectricTestRunner.class)
public class OrderChatPluginTest {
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
     * Logs the given user in, registers the app's plugins and invokes contact on a fresh bare
     * Activity. It returns that Activity so the caller can inspect what it starts or shows. The
     * order id is fixed at 1, and the unit id is passed as a double.
     */
    private static Activity contact(Store.User asUser, Store.Unit unit) {
        SyveRoApplication.getInstance().setUser(new user(asUser.userID, store.login(asUser)));
        CRNPluginManager.get().registFunctions(CRNContextConfigImpl.INSTANCE.getExtCRNPlugins());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WritableNativeMap params = new WritableNativeMap();
        params.putDouble("unitId", unit.unitId);
        params.putDouble("orderId", 1);
        CRNPluginManager.get().invokeCallback(page, "SyveRoChat", "contact", params, new Callback() {
            @Override public void invoke(Object... args) { }
            @Override public void invokeEvent(String eventName, WritableMap data) { }
        }, false);
        return page;
    }

    @Test
    public void aGuestReachesTheUnitsLandlordByChat() throws Exception {
        Store.User landlord = store.addUser("13800000231", "secret1");
        Store.Unit unit = store.addUnit("海边公寓", 260f);
        store.host(landlord, unit);
        Activity page = contact(store.addUser("13800000232", "secret1"), unit);

        Intent[] chat = new Intent[1];
        // The assignment inside the condition keeps the started intent, since
        // getNextStartedActivity removes it from the queue and a second call would miss it.
        waitUntil(() -> (chat[0] = shadowOf(page).getNextStartedActivity()) != null);
        Uri uri = chat[0].getData();
        assertEquals("syvero://chat", uri.getScheme() + "://" + uri.getHost());
        // account is the landlord's user id and houseId is the unit id, both as decimal strings.
        assertEquals(String.valueOf(landlord.userID), uri.getQueryParameter("account"));
        assertEquals(String.valueOf(unit.unitId), uri.getQueryParameter("houseId"));
    }

    @Test
    public void aUnitNoLandlordHostsGetsNoChat() throws Exception {
        // This unit is never passed to store.host, so no landlord is linked to it and the lookup
        // must fail.
        Store.Unit unit = store.addUnit("林间小院", 300f);
        Activity page = contact(store.addUser("13800000233", "secret1"), unit);

        waitUntil(() -> "获取信息失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取信息失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
