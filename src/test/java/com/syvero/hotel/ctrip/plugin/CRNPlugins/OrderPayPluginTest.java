/*
 * Calls the SyveRoPay plugin's pay method for an order held in the stub Store and checks whether
 * the cashier activity starts, and with which extras. The order helper logs a new guest in and
 * books a unit whose fastBooking flag selects the case. The pay helper invokes the plugin from a
 * bare Activity and returns it for inspection. Server and Store are shared across both tests, each
 * using its own phone number.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.ctrip.CRNContextConfigImpl;
import com.syvero.hotel.model.user;
import com.syvero.hotel.paylibrary.OnlinePaymentActivity;
import com.syvero.libs.base.config.EnvironmentProvider;

import ctrip.android.reactnative.manager.CRNPluginManager;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

/** The order's pay information comes from CLIENT paymentinfosdk and opens the cashier with it. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayPluginTest {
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

    private static Activity pay(Store.Order order) {
        CRNPluginManager.get().registFunctions(CRNContextConfigImpl.INSTANCE.getExtCRNPlugins());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WritableNativeMap params = new WritableNativeMap();
        // The same order id goes in twice: as a number under orderId and as its decimal string
        // under orderNo.
        params.putDouble("orderId", order.orderId);
        params.putString("orderNo", String.valueOf(order.orderId));
        CRNPluginManager.get().invokeCallback(page, "SyveRoPay", "pay", params, new Callback() {
            @Override public void invoke(Object... args) { }
            @Override public void invokeEvent(String eventName, WritableMap data) { }
        }, false);
        return page;
    }

    private static Store.Order order(String mobile, boolean fastBooking) {
        Store.User guest = store.addUser(mobile, "secret1");
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        Store.Unit unit = store.addUnit("湖畔小屋", 300f);
        unit.fastBooking = fastBooking;
        // Check-in is three days after today and check-out two days after check-in, so the stay is
        // always in the future.
        LocalDate in = LocalDate.now().plusDays(3);
        return store.addOrder(guest, unit, in.toString(), in.plusDays(2).toString(), 1, 2);
    }

    @Test
    public void anOrderToPayOpensTheCashierWithItsTrade() throws Exception {
        Store.Order order = order("13800000211", true);
        Activity page = pay(order);
        Intent[] cashier = new Intent[1];
        waitUntil(() -> (cashier[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(OnlinePaymentActivity.class.getName(), cashier[0].getComponent().getClassName());
        // The trade number is PT followed by the order id; for example, order 42 gives PT42. The
        // token must equal the payToken held on the order.
        assertEquals("PT" + order.orderId, cashier[0].getStringExtra("extra_pay_trade_no"));
        assertEquals(order.payToken, cashier[0].getStringExtra("extra_pay_token"));
        assertEquals(order.orderId, cashier[0].getLongExtra("extra_pay_order_id", 0));
    }

    @Test
    public void anOrderStillWaitingForTheLandlordOpensNoCashier() throws Exception {
        Store.Order order = order("13800000212", false);
        Activity page = pay(order);
        // Waits up to three seconds for any started activity; peek leaves it queued for the next
        // line. For the test to pass when nothing starts, this overload has to return quietly once
        // the time runs out.
        waitUntil(Duration.ofSeconds(3), () -> shadowOf(page).peekNextStartedActivity() != null);
        assertNull(shadowOf(page).getNextStartedActivity());
        // Together these checks require that nothing opened and that the order was never given a
        // pay token.
        assertNull(order.payToken);
    }
}
