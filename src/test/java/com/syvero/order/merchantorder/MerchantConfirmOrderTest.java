/*
 * Tests a merchant confirming a new booking against a stub server, once from the order list row
 * and once on MCOrderDetailActivity. Each test seeds its own merchant, guest and hosted unit, adds
 * an order that starts at status 2, logs in, and presses the confirm-order button. It then waits
 * until the store shows status 3 and the screen offers the check-in button. buttonWithText and
 * buttonText read a button's title from tv_iew_order_detail_button_title. The check-in and contact
 * tests call them too.
 */
package com.syvero.order.merchantorder;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static com.syvero.order.merchantorder.MerchantOrderListTest.firstTabList;
import static com.syvero.order.merchantorder.MerchantOrderListTest.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.order.merchantorder.activity.MOrderActivity;
import com.syvero.order.merchantorder.neworder.activity.MCOrderDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** A booking waiting for the merchant is confirmed (confirmorder) from its row on the order list, or on its detail page. */
@RunWith(RobolectricTestRunner.class)
public class MerchantConfirmOrderTest {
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
    public void confirmingABookingBooksItAndTheRowOffersCheckIn() throws Exception {
        Store.User merchant = store.addUser("13800000071", "secret1");
        Store.User guest = store.addUser("13800000072", "secret1");
        Store.Unit unit = store.addUnit("海边小院", 400f);
        store.host(merchant, unit);
        Store.Order order = store.addOrder(guest, unit, "2027-08-01", "2027-08-02", 1, 2);
        // New orders start at status 2; asserting it here makes the later status 3 a change caused
        // by the click.
        assertEquals(2, order.status);
        MerchantOrderListTest.loginAs(store, merchant);

        MOrderActivity activity = Robolectric.buildActivity(MOrderActivity.class).setup().get();
        waitUntil(() -> firstTabList(activity) != null && !orders(firstTabList(activity)).isEmpty());
        ListView list = firstTabList(activity);
        // Position 1 of the adapter holds the single order's row, matching orders(list).get(0) in
        // the wait below.
        ViewGroup buttons = list.getAdapter().getView(1, null, list).findViewById(R.id.mc_order_list_item_buttons);
        assertEquals("确认订单", buttonText(buttons.getChildAt(0)));

        buttons.getChildAt(0).performClick();
        // Waits for both the store change and the reloaded row data, because the list only catches
        // up after its own refresh.
        waitUntil(() -> order.status == 3 && "待入住".equals(orders(list).get(0).topModule.orderStatus));

        assertEquals(3, order.status);
        // Read after the wait, so the toast from the confirm request has already been shown.
        assertEquals("已接单", ShadowToast.getTextOfLatestToast());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("待入住", ((TextView) row.findViewById(R.id.mc_order_list_item_tv_status)).getText().toString());
        assertEquals("操作入住", buttonText(((ViewGroup) row.findViewById(R.id.mc_order_list_item_buttons)).getChildAt(0)));
    }
    @Test
    public void confirmingOnTheOrdersDetailPageReloadsItBooked() throws Exception {
        Store.User merchant = store.addUser("13800000073", "secret1");
        Store.User guest = store.addUser("13800000074", "secret1");
        Store.Unit unit = store.addUnit("海边小院", 400f);
        store.host(merchant, unit);
        Store.Order order = store.addOrder(guest, unit, "2027-08-05", "2027-08-06", 1, 2);
        MerchantOrderListTest.loginAs(store, merchant);

        // Both the orderID and orderNumber extras carry the same order id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCOrderDetailActivity.class)
                .putExtra("orderID", String.valueOf(order.orderId)).putExtra("orderNumber", String.valueOf(order.orderId));
        MCOrderDetailActivity activity = Robolectric.buildActivity(MCOrderDetailActivity.class, intent).setup().get();
        ViewGroup buttons = activity.findViewById(R.id.mc_ll_bottom_btn_container_view);
        // The bottom buttons are added only once the detail has loaded, so the lookup waits for at
        // least one child.
        waitUntil(() -> buttons.getChildCount() > 0);
        View confirm = buttonWithText(buttons, "确认订单");
        assertNotNull(confirm);

        confirm.performClick();
        // Waiting for the check-in button shows the detail page has reloaded after confirming, not
        // just that the store changed.
        waitUntil(() -> order.status == 3 && buttonWithText(buttons, "操作入住") != null);

        assertEquals(3, order.status);
        assertEquals("已接单", ShadowToast.getTextOfLatestToast());
        assertEquals("待入住", ((TextView) activity.findViewById(R.id.tv_order_statue)).getText().toString());
        assertNotNull(buttonWithText(buttons, "操作入住"));
    }

    /** The detail page's button of that title (the contact button stands beside the order's own). */
    static View buttonWithText(ViewGroup buttons, String title) {
        // Scans children in order and returns the first whose title matches, or null if none does;
        // every child is expected to hold the title view.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (title.equals(buttonText(buttons.getChildAt(i)))) {
                return buttons.getChildAt(i);
            }
        }
        return null;
    }

    static String buttonText(View button) {
        // The title view is looked up inside the given button, so the same helper reads list-row
        // buttons and detail-page buttons.
        return ((TextView) button.findViewById(R.id.tv_iew_order_detail_button_title)).getText().toString();
    }
}
