package com.syvero.order.merchantorder;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.order.merchantorder.activity.MOrderDetailActivity;
import com.syvero.order.merchantorder.fragment.RefuseOrderDialog;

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

/**
 * The merchant refuses a booking on its detail page (MOrderDetailActivity over getorderdetail): the server's refusal
 * reasons (getorderrejectionreasonoptions) are offered, and the chosen one goes with confirmorder.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantRefuseOrderTest {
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

    private static RefuseOrderDialog dialog(MOrderDetailActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RefuseOrderDialog && f.getView() != null) {
                return (RefuseOrderDialog) f;
            }
        }
        return null;
    }

    @Test
    public void refusingABookingForAServerReasonCancelsIt() throws Exception {
        Store.User merchant = store.addUser("13800000111", "secret1");
        Store.User guest = store.addUser("13800000112", "secret1");
        Store.Unit unit = store.addUnit("江景房", 500f);
        store.host(merchant, unit);
        Store.Order order = store.addOrder(guest, unit, "2027-11-01", "2027-11-03", 1, 2);
        MerchantOrderListTest.loginAs(store, merchant);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MOrderDetailActivity.class)
                .putExtra("orderID", String.valueOf(order.orderId)).putExtra("orderNumber", String.valueOf(order.orderId));
        MOrderDetailActivity activity = Robolectric.buildActivity(MOrderDetailActivity.class, intent).setup().get();
        View refuse = activity.findViewById(R.id.pms_order_refuseBtn);
        // The buttons stand from the start; the refusal reads the order's detail once it has come.
        waitUntil(() -> refuse.getVisibility() == View.VISIBLE && detailLoaded(activity));
        assertEquals(View.VISIBLE, refuse.getVisibility());

        refuse.performClick();
        waitUntil(() -> dialog(activity) != null);
        RadioGroup reasons = dialog(activity).getView().findViewById(R.id.pms_order_refuse_reasons);
        assertEquals(store.rejectionReasons.size(), reasons.getChildCount());
        // no reason picked yet: the refusal can't be confirmed
        assertFalse(dialog(activity).getView().findViewById(R.id.pms_order_refuse_confirm).isEnabled());
        RadioButton second = (RadioButton) reasons.getChildAt(1);
        assertEquals("房屋维修中", second.getText().toString());
        second.performClick();
        dialog(activity).getView().findViewById(R.id.pms_order_refuse_confirm).performClick();
        waitUntil(() -> order.status == 5 && "已拒单".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(5, order.status);
        assertEquals(Integer.valueOf(2), store.refusals.get(order.orderId));
        assertEquals("已拒单", ShadowToast.getTextOfLatestToast());
    }

    private static boolean detailLoaded(MOrderDetailActivity activity) {
        try {
            java.lang.reflect.Field field = MOrderDetailActivity.class.getDeclaredField("orderDetail");
            field.setAccessible(true);
            return field.get(activity) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
