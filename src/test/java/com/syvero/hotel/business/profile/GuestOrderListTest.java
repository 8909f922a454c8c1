/*
 * Builds UnpaidOrderListActivity against a stub server whose Store holds orders, and reads the
 * first row of the domestic tab's list through its adapter. In one test the guest is logged in
 * before the screen opens. In the other the screen opens logged out, and the test answers the
 * login request the screen started with a logged-in result. The list helper returns null until the
 * pager has built the tab, so every wait checks for it first.
 */
package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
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

import stubserver.Store;
import stubserver.StubServer;

/** The guest's unpaid orders (UnpaidOrderListActivity, domestic tab: the order list page over searchordernew) come from the server's store. */
@RunWith(RobolectricTestRunner.class)
public class GuestOrderListTest {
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
    public void theUnpaidTabListsTheGuestsBookingToPay() throws Exception {
        Store.User guest = store.addUser("13800000041", "secret1");
        // Gives the unit an order that is not the guest's; ordersOf is later checked to hold only
        // the guest's single order.
        Store.User other = store.addUser("13800000042", "secret1");
        Store.Unit unit = store.addUnit("山景小屋", 250f);
        unit.stock = 2;
        unit.fastBooking = true; // booked at once, so the order waits for payment
        // The guest's stay spans two nights at the unit's 250, which matches the 500 the price row
        // must contain.
        store.addOrder(guest, unit, "2027-06-01", "2027-06-03", 1, 2);
        store.addOrder(other, unit, "2027-06-01", "2027-06-02", 1, 1);
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        UserInfo info = new UserInfo();
        info.setUserID(guest.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        UnpaidOrderListActivity host = Robolectric.buildActivity(UnpaidOrderListActivity.class).setup().get();
        // The tab's list is created by the pager and filled after a network call, so the test
        // waits for the view, then its adapter, then at least one row.
        waitUntil(() -> list(host) != null && list(host).getAdapter() != null && list(host).getAdapter().getCount() > 0);

        ListView orders = list(host);
        assertTrue(orders.getAdapter().getCount() >= 1);
        // Builds row 0 directly from the adapter, so the check does not depend on the list having
        // laid out its children.
        View row = orders.getAdapter().getView(0, null, orders);
        assertEquals(unit.name, ((TextView) row.findViewById(R.id.house_name_text)).getText().toString());
        assertEquals("待支付", ((TextView) row.findViewById(R.id.order_status)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.price_text)).getText().toString().contains("500"));
        assertEquals(1, store.ordersOf(guest.userID).size());
    }

    @Test
    public void theListAppearsOnceTheGuestLogsInFromTheScreen() throws Exception {
        Store.User guest = store.addUser("13800000043", "secret1");
        Store.Unit unit = store.addUnit("湖景小屋", 300f);
        unit.fastBooking = true;
        store.addOrder(guest, unit, "2027-07-01", "2027-07-02", 1, 1);
        // With no user set, the screen starts a login request for a result instead of listing
        // orders.
        SyveRoApplication.getInstance().setUser(null);
        UnpaidOrderListActivity host = Robolectric.buildActivity(UnpaidOrderListActivity.class).setup().get();

        // The login page the screen opened comes back logged in.
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        // The user is set before the result is delivered, so whatever the screen does on RESULT_OK
        // runs as the guest.
        Intent login = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(login, Activity.RESULT_OK, new Intent());
        waitUntil(() -> list(host) != null && list(host).getAdapter() != null && list(host).getAdapter().getCount() > 0);
        View row = list(host).getAdapter().getView(0, null, list(host));
        assertEquals(unit.name, ((TextView) row.findViewById(R.id.house_name_text)).getText().toString());
    }

    /** The list of the domestic tab, once the pager has built it. */
    private static ListView list(UnpaidOrderListActivity host) {
        // Uses the listView id from com.syvero.tutui.R and returns null until the pager has built
        // the tab.
        return host.findViewById(com.syvero.tutui.R.id.listView);
    }
}
