package com.syvero.order.merchantorder;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.order.merchantorder.activity.MOrderDetailActivity;
import com.syvero.order.merchantorder.fragment.OrderSettlementStatusDialog;
import com.syvero.order.merchantorder.view.MOrderDetailBlockTitle;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** The older order detail (MOrderDetailActivity over getorderdetail) of a finished stay: the guest, the house and its payout steps. */
@RunWith(RobolectricTestRunner.class)
public class MerchantOrderPayoutTest {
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

    private static OrderSettlementStatusDialog dialog(MOrderDetailActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderSettlementStatusDialog && ((OrderSettlementStatusDialog) f).getDialog() != null) {
                return (OrderSettlementStatusDialog) f;
            }
        }
        return null;
    }

    private static String title(MOrderDetailActivity activity, int field) {
        return ((TextView) activity.findViewById(field).findViewById(R.id.pms_order_field_title)).getText().toString();
    }

    /** Whether a shown text of the screen reads "null". */
    private static boolean showsNull(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains("null");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsNull(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aFinishedStayShowsItsPayoutWaiting() throws Exception {
        Store.User merchant = store.addUser("13800000121", "secret1");
        Store.User guest = store.addUser("13800000122", "secret1");
        Store.Unit unit = store.addUnit("湖畔小屋", 400f);
        store.host(merchant, unit);
        Store.Order order = store.addOrder(guest, unit, "2026-10-01", "2026-10-03", 1, 2);
        order.guests.add("王五");
        order.status = 6;
        MerchantOrderListTest.loginAs(store, merchant);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MOrderDetailActivity.class)
                .putExtra("orderID", String.valueOf(order.orderId)).putExtra("orderNumber", String.valueOf(order.orderId));
        MOrderDetailActivity activity = Robolectric.buildActivity(MOrderDetailActivity.class, intent).setup().get();
        TextView status = activity.findViewById(R.id.pms_order_income_status);
        waitUntil(() -> "● 待打款".equals(status.getText().toString()));

        assertEquals("● 待打款", status.getText().toString());
        assertEquals("王五", ((TextView) activity.findViewById(R.id.pms_order_guest_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lly_pms_order_income_status).getVisibility());
        assertEquals("¥720.0", ((TextView) activity.findViewById(R.id.pms_order_income)).getText().toString());
        // the rows carry the titles the layout gives them, and no shown text reads "null"
        assertEquals("订单号码", title(activity, R.id.pms_order_orderNoTxt));
        assertEquals("入住日期", title(activity, R.id.pms_order_checkin_date));
        assertEquals("房费总额", ((TextView) activity.findViewById(R.id.pms_order_total_amount).findViewById(R.id.pms_order_filed_name)).getText().toString());
        assertEquals("入住人", ((TextView) activity.findViewById(R.id.pms_order_checkin_name_title)).getText().toString());
        assertFalse(showsNull(activity.findViewById(android.R.id.content)));

        status.performClick();
        waitUntil(() -> dialog(activity) != null);
        LinearLayout steps = dialog(activity).getDialog().findViewById(R.id.lly_settlement_status_container);
        // booked, left (waiting), and the states still to come
        assertEquals(3, steps.getChildCount());
        assertEquals("待打款", ((TextView) steps.getChildAt(1).findViewById(R.id.tv_settlement_status)).getText().toString());
    }

    @Test
    public void thePayoutStepsAreFetchedWhenNoneArePassed() throws Exception {
        Store.User merchant = store.addUser("13800000123", "secret1");
        Store.Unit unit = store.addUnit("山间小屋", 400f);
        store.host(merchant, unit);
        Store.Order order = store.addOrder(store.addUser("13800000124", "secret1"), unit, "2026-10-01", "2026-10-03", 1, 2);
        order.status = 6;
        MerchantOrderListTest.loginAs(store, merchant);
        if (OrderSettlementStatusDialog.getInstance() != null) {
            OrderSettlementStatusDialog.getInstance().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderSettlementStatusDialog dialog = OrderSettlementStatusDialog.newInstance(null, null, null, String.valueOf(order.orderId));
        dialog.show(activity.getSupportFragmentManager());
        waitUntil(() -> dialog.getDialog() != null && dialog.getDialog().findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // booked, left (waiting), and the states still to come
        assertEquals(3, ((LinearLayout) dialog.getDialog().findViewById(R.id.lly_settlement_status_container)).getChildCount());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBlockTitleMadeInCodeHasAnEmptyTitle() {
        MOrderDetailBlockTitle title = new MOrderDetailBlockTitle(RuntimeEnvironment.getApplication());
        assertEquals("", ((TextView) title.findViewById(R.id.pms_order_blockTitle)).getText().toString());
    }
}
