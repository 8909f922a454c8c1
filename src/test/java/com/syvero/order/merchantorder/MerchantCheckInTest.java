/*
 * Tests checking a guest in from the merchant order list against a stub server. bookedStay seeds a
 * fresh merchant, guest, unit and an order forced to status 3, then logs the merchant in.
 * pressCheckIn opens MOrderActivity, waits for the first tab's orders, presses the row's first
 * button and waits for a ConfirmDialog. bookedStay has to run before pressCheckIn so the list
 * loads with the order. Each test then confirms and checks either status 4 with the check-out
 * button or the server's refusal toast.
 */
package com.syvero.order.merchantorder;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static com.syvero.order.merchantorder.MerchantConfirmOrderTest.buttonText;
import static com.syvero.order.merchantorder.MerchantOrderListTest.firstTabList;
import static com.syvero.order.merchantorder.MerchantOrderListTest.orders;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.order.merchantorder.activity.MOrderActivity;
import com.syvero.project.widget.dialog.ConfirmDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The merchant checks a guest in from the order list (checkinorcheckout), after confirming in a dialog. */
@RunWith(RobolectricTestRunner.class)
public class MerchantCheckInTest {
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

    /** Opens the merchant's order list and presses the (one) row's check-in button. */
    private static MOrderActivity pressCheckIn() throws Exception {
        MOrderActivity activity = Robolectric.buildActivity(MOrderActivity.class).setup().get();
        waitUntil(() -> firstTabList(activity) != null && !orders(firstTabList(activity)).isEmpty());
        ListView list = firstTabList(activity);
        // The row is built at adapter position 1, while its data is orders(list).get(0), so the
        // adapter holds one item ahead of the orders; a null convertView makes a fresh row from
        // current data.
        View button = ((ViewGroup) list.getAdapter().getView(1, null, list).findViewById(R.id.mc_order_list_item_buttons)).getChildAt(0);
        assertEquals("操作入住", buttonText(button));
        button.performClick();
        waitUntil(() -> dialog(activity) != null);
        return activity;
    }

    private static ConfirmDialog dialog(MOrderActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A ConfirmDialog counts only once its confirm button exists, so pressCheckIn's wait
            // ends when the dialog can be clicked, not merely when it has been added.
            if (f instanceof ConfirmDialog && ((ConfirmDialog) f).getConfirmBtn() != null) {
                return (ConfirmDialog) f;
            }
        }
        return null;
    }

    private static Store.Order bookedStay(String mobile) {
        Store.User merchant = store.addUser(mobile, "secret1");
        // For a merchant mobile M the guest gets M followed by 9, giving each test's guest a
        // mobile distinct from every other user in the shared store.
        Store.User guest = store.addUser(mobile + "9", "secret1");
        Store.Unit unit = store.addUnit("林间树屋", 350f);
        store.host(merchant, unit);
        Store.Order order = store.addOrder(guest, unit, "2027-09-01", "2027-09-03", 1, 2);
        order.status = 3; // confirmed, waiting for the guest
        MerchantOrderListTest.loginAs(store, merchant);
        return order;
    }

    @Test
    public void checkingTheGuestInMarksTheStayCheckedInAndOffersCheckOut() throws Exception {
        Store.Order order = bookedStay("13800000081");
        MOrderActivity activity = pressCheckIn();
        dialog(activity).getConfirmBtn().performClick();
        ListView list = firstTabList(activity);
        // Both must change: the store changes when the server handles the request, and the row
        // data only after the list reloads.
        waitUntil(() -> order.status == 4 && "已入住".equals(orders(list).get(0).topModule.orderStatus));

        assertEquals(4, order.status);
        // A new row view is built from the reloaded data instead of reusing a view made before the
        // click.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("已入住", ((TextView) row.findViewById(R.id.mc_order_list_item_tv_status)).getText().toString());
        assertEquals("操作离店", buttonText(((ViewGroup) row.findViewById(R.id.mc_order_list_item_buttons)).getChildAt(0)));
    }

    @Test
    public void aStayCheckedInMeanwhileIsRefusedWithTheServersReason() throws Exception {
        Store.Order order = bookedStay("13800000082");
        MOrderActivity activity = pressCheckIn();
        order.status = 4; // checked in from elsewhere while the dialog was open
        dialog(activity).getConfirmBtn().performClick();
        // The refusal arrives as a toast carrying the server's message, so the test waits for that
        // exact text.
        waitUntil(() -> "订单当前状态为已入住，无法办理入住".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("订单当前状态为已入住，无法办理入住", ShadowToast.getTextOfLatestToast());
        // Still 4: the refused request leaves the order as it was.
        assertEquals(4, order.status);
    }
}
