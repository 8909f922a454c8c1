package com.syvero.order.merchantorder;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.order.merchantorder.activity.MOrderActivity;
import com.syvero.order.merchantorder.neworder.fragment.OrderListRemarkDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The merchant's remark on an order (OrderListRemarkDialogFragment over saveorderremark), shown over the order list. */
@RunWith(RobolectricTestRunner.class)
public class MerchantOrderRemarkTest {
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

    /** Shows the remark dialog for the order over the merchant's order list. */
    private static OrderListRemarkDialogFragment showDialog(Store.Order order, List<String> saved) throws Exception {
        MOrderActivity activity = Robolectric.buildActivity(MOrderActivity.class).setup().get();
        OrderListRemarkDialogFragment dialog = OrderListRemarkDialogFragment.newInstance(String.valueOf(order.orderId), null);
        dialog.setListener((remark, orderNum) -> saved.add(orderNum + ":" + remark));
        dialog.show(activity.getSupportFragmentManager());
        waitUntil(() -> dialog.getView() != null);
        return dialog;
    }

    private static Store.Order hostedOrder(String mobile) {
        Store.User merchant = store.addUser(mobile, "secret1");
        Store.User guest = store.addUser(mobile + "9", "secret1");
        Store.Unit unit = store.addUnit("古城客栈", 280f);
        store.host(merchant, unit);
        Store.Order order = store.addOrder(guest, unit, "2027-10-01", "2027-10-02", 1, 1);
        MerchantOrderListTest.loginAs(store, merchant);
        return order;
    }

    @Test
    public void savingARemarkStoresItOnTheOrderAndTellsTheHost() throws Exception {
        Store.Order order = hostedOrder("13800000091");
        List<String> saved = new ArrayList<>();
        OrderListRemarkDialogFragment dialog = showDialog(order, saved);
        ((EditText) dialog.getView().findViewById(R.id.et_remark)).setText("  客人晚到，留门  ");
        dialog.getView().findViewById(R.id.tv_save).performClick();
        waitUntil(() -> !saved.isEmpty());

        assertEquals("客人晚到，留门", store.orderRemarks.get(order.orderId));
        assertEquals(order.orderId + ":客人晚到，留门", saved.get(0));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBlankRemarkIsNotSentAndTheMerchantIsAskedForOne() throws Exception {
        Store.Order order = hostedOrder("13800000093");
        List<String> saved = new ArrayList<>();
        OrderListRemarkDialogFragment dialog = showDialog(order, saved);
        ((EditText) dialog.getView().findViewById(R.id.et_remark)).setText("   ");
        dialog.getView().findViewById(R.id.tv_save).performClick();
        waitUntil(() -> "请输入备注内容".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("请输入备注内容", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.isEmpty());
        assertFalse(store.orderRemarks.containsKey(order.orderId));
        assertTrue(dialog.isAdded());
    }
}
