/*
 * Tests how a merchant reaches an order's guest by phone, all against one stub-server Store shared
 * by the class. CallPhoneActivity is opened with an order number. When the logged-in merchant
 * hosts the order's unit and the order has a mobile, it shows a ConfirmDialog with the number; the
 * dialog's confirm button starts an ACTION_DIAL intent and the page finishes. The other two cases
 * finish the page with no dialog. A further test follows the order detail page's contact button
 * through RouterActivity to the Flutter call page, reusing login and button lookup from the
 * sibling order tests.
 */
package com.syvero.order.merchantorder;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mzule.activityrouter.router.RouterActivity;
import com.syvero.hotel.flutter.page.CallPhoneActivity;
import com.syvero.hotel.flutter.page.SyveroFlutterMainFragmentActivity;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.order.merchantorder.neworder.activity.MCOrderDetailActivity;
import com.syvero.project.R;
import com.syvero.project.widget.dialog.ConfirmDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import stubserver.StubServer;

/** The merchant asks for the guest's number of an order, confirms it and the dialler opens with it. */
@RunWith(RobolectricTestRunner.class)
public class ContactGuestTest {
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
    public void theGuestsNumberIsOfferedAndDialled() throws Exception {
        Store.User merchant = store.addUser("13800000041", "secret1");
        Store.User guest = store.addUser("13900000042", "secret2");
        Store.Unit unit = store.addUnit("Garden Room", 300f);
        store.host(merchant, unit);
        // The order's guest is this user, and the dialog below is expected to offer exactly this
        // guest's mobile.
        Store.Order order = store.addOrder(guest, unit, "2027-09-01", "2027-09-03", 1, 2);
        MerchantOrderListTest.loginAs(store, merchant);

        // As the order screens' call button does (TJCallPhonePlugin).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallPhoneActivity.class)
                .putExtra("orderNumber", String.valueOf(order.orderId)).putExtra("scene", "orderList");
        CallPhoneActivity activity = Robolectric.buildActivity(CallPhoneActivity.class, intent).setup().get();
        // The dialog is found by scanning the fragment manager, and its view may come later than
        // the fragment itself, so both are awaited before reading the message.
        waitUntil(() -> dialog(activity) != null && dialog(activity).getView() != null);

        TextView message = dialog(activity).getView().findViewById(R.id.tv_message);
        assertEquals("13900000042", message.getText().toString());
        dialog(activity).getView().findViewById(R.id.btn_confirm).performClick();
        // getNextStartedActivity takes the intent this activity started; the confirm click must
        // start the dialer as well as finish the page.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000042", dial.getDataString());
        assertTrue(activity.isFinishing());
    }

    /** The order detail's contact button opens the order's call page (Flutter 170phone), as the list's contact does. */
    @Test
    public void theDetailsContactButtonOpensTheCallPage() throws Exception {
        Store.User merchant = store.addUser("13800000046", "secret1");
        Store.Unit unit = store.addUnit("Lake Room", 300f);
        store.host(merchant, unit);
        Store.Order order = store.addOrder(store.addUser("13900000047", "secret2"), unit, "2027-09-08", "2027-09-09", 1, 2);
        MerchantOrderListTest.loginAs(store, merchant);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCOrderDetailActivity.class)
                .putExtra("orderID", String.valueOf(order.orderId)).putExtra("orderNumber", String.valueOf(order.orderId));
        ActivityController<MCOrderDetailActivity> detail = Robolectric.buildActivity(MCOrderDetailActivity.class, intent).setup();
        ViewGroup buttons = detail.get().findViewById(com.syvero.order.merchantorder.R.id.mc_ll_bottom_btn_container_view);
        waitUntil(() -> MerchantConfirmOrderTest.buttonWithText(buttons, "联系房客") != null);
        MerchantConfirmOrderTest.buttonWithText(buttons, "联系房客").performClick();

        // The contact button starts a router link from the application context rather than a
        // concrete screen; building RouterActivity with that intent makes the router resolve it.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<RouterActivity> router = Robolectric.buildActivity(RouterActivity.class, link).setup();
        Intent page = shadowOf(router.get()).getNextStartedActivity();
        // The resolved page may be started from the router activity or from the application
        // context, so both queues are checked.
        if (page == null) page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SyveroFlutterMainFragmentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("flutter/170phone", page.getStringExtra("container"));
        assertEquals(String.valueOf(order.orderId), page.getStringExtra("orderNumber"));
        // Both controllers are torn down so neither activity stays alive into later tests.
        router.pause().stop().destroy();
        detail.pause().stop().destroy();
    }

    @Test
    public void anotherMerchantsOrderGetsNoNumber() throws Exception {
        Store.User merchant = store.addUser("13800000043", "secret1");
        Store.User other = store.addUser("13800000044", "secret2");
        Store.Unit unit = store.addUnit("Not theirs", 200f);
        // The unit is hosted by other, not by the logged-in merchant, so no number should be
        // offered for its order.
        store.host(other, unit);
        Store.Order order = store.addOrder(store.addUser("13900000045", "secret3"), unit, "2027-09-05", "2027-09-06", 1, 1);
        MerchantOrderListTest.loginAs(store, merchant);
        assertCallPageClosesWithoutDialog(order);
    }

    @Test
    public void anOrderWithNoNumberClosesTheCallPage() throws Exception {
        Store.User merchant = store.addUser("13800000048", "secret1");
        Store.Unit unit = store.addUnit("Hill Room", 300f);
        store.host(merchant, unit);
        Store.Order order = store.addOrder(store.addUser("13900000049", "secret2"), unit, "2027-09-10", "2027-09-11", 1, 2);
        // An empty mobile on an order the merchant does host separates the missing-number case
        // from the wrong-merchant case above.
        order.mobile = "";
        MerchantOrderListTest.loginAs(store, merchant);
        assertCallPageClosesWithoutDialog(order);
    }

    /** Opens the call page for the order and checks that it closes without offering a number. */
    private static void assertCallPageClosesWithoutDialog(Store.Order order) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallPhoneActivity.class)
                .putExtra("orderNumber", String.valueOf(order.orderId));
        CallPhoneActivity activity = Robolectric.buildActivity(CallPhoneActivity.class, intent).setup().get();
        // Waits for the page to close by itself, which these cases are expected to do without any
        // user action.
        waitUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // Checked after finishing: a ConfirmDialog still held by the fragment manager would fail
        // this.
        assertEquals(null, dialog(activity));
    }

    /**
     * Returns the first ConfirmDialog among the activity's fragments, or null when none is
     * attached; it serves both as a wait condition and in assertions.
     */
    private static ConfirmDialog dialog(CallPhoneActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialog) {
                return (ConfirmDialog) f;
            }
        }
        return null;
    }
}
