/*
 * Drives the callCustomer route against an in-process stub server: a landlord who hosts one unit
 * opens the route with a guest id. The page must then either start a dial intent with that guest's
 * stored number, or show a failure toast and start nothing. The server and store are static and
 * built once per class, so each test adds its own users to the same store.
 */
package com.syvero.messagemodule.im.ui.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.libs.base.config.EnvironmentProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** Route callCustomer (from an order): the page asks stubs/server for the guest's number and dials it. */
@RunWith(RobolectricTestRunner.class)
public class CallCustomerTest {
    private static StubServer server;
    private static Store store;
    private static Store.User landlord;
    private static Store.Unit loft;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        landlord = store.addUser("13800000081", "secret1");
        landlord.shiftUser = 1;
        loft = store.addUnit("江景loft", 300f);
        store.host(landlord, loft);
        server = StubServer.start(0, store);
        // The stub's base URL is published as a system property before any page is built, which
        // points the app's requests at the stub; the property is JVM-wide, so stopServer clears
        // it.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    private static CallCustomerActivity open(String query) {
        SyveRoApplication.getInstance().setUser(new user(landlord.userID, store.login(landlord)));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.route(from, Uri.parse("syvero://callCustomer?" + query)));
        Intent page = shadowOf(from).getNextStartedActivity();
        assertEquals(CallCustomerActivity.class.getName(), page.getComponent().getClassName());
        return Robolectric.buildActivity(CallCustomerActivity.class, page).setup().get();
    }

    @Test
    public void theLandlordDialsTheGuestsNumber() throws Exception {
        Store.User guest = store.addUser("13800000082", "secret1");
        CallCustomerActivity call = open("id=" + guest.userID + "&unitId=" + loft.unitId + "&orderNo=0");
        waitUntil(call::isFinishing);
        Intent dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000082", dial.getData().toString());
    }

    @Test
    public void anUnknownGuestIsRefused() throws Exception {
        // 999 is expected to match no stored user, so the number lookup fails.
        CallCustomerActivity call = open("id=999&unitId=" + loft.unitId);
        waitUntil(call::isFinishing);
        assertNull(shadowOf(call).getNextStartedActivity());
        assertEquals("获取电话号码失败", ShadowToast.getTextOfLatestToast());
    }
}
