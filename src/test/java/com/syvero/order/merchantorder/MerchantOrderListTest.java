package com.syvero.order.merchantorder;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.order.merchantorder.activity.MOrderActivity;
import com.syvero.order.merchantorder.fragment.MOrderFragment;
import com.syvero.order.merchantorder.neworder.fragment.MCOrderListFragment;
import com.syvero.order.merchantorder.neworder.model.response.MCOrderEntryModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

/** The merchant's order list (MOrderActivity: MOrderFragment's tabs, each an MCOrderListFragment) over the PMS order list. */
@RunWith(RobolectricTestRunner.class)
public class MerchantOrderListTest {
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

    static void loginAs(Store store, Store.User merchant) {
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
    }

    /** The all-orders tab (the one shown first), once its view exists. */
    static View allTab(MOrderActivity activity) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            if (host instanceof MOrderFragment) {
                for (Fragment tab : host.getChildFragmentManager().getFragments()) {
                    if (tab instanceof MCOrderListFragment && ((MCOrderListFragment) tab).getOrderTypeCode() == 0 && tab.getView() != null) {
                        return tab.getView();
                    }
                }
            }
        }
        return null;
    }

    static ListView firstTabList(MOrderActivity activity) {
        View tab = allTab(activity);
        return tab == null ? null : tab.findViewById(R.id.mc_order_lvOrderList);
    }

    /** The orders the list shows (its header and end footer left out). */
    static List<MCOrderEntryModel> orders(ListView list) {
        List<MCOrderEntryModel> orders = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof MCOrderEntryModel) {
                orders.add((MCOrderEntryModel) list.getAdapter().getItem(i));
            }
        }
        return orders;
    }

    @Test
    public void theAllOrdersTabListsTheBookingsInTheMerchantsUnits() throws Exception {
        Store.User merchant = store.addUser("13800000061", "secret1");
        Store.User guest = store.addUser("13800000062", "secret1");
        Store.Unit mine = store.addUnit("湖边木屋", 300f);
        Store.Unit others = store.addUnit("别家公寓", 200f);
        store.host(merchant, mine);
        Store.Order order = store.addOrder(guest, mine, "2027-07-01", "2027-07-03", 1, 2);
        order.guests.add("张三");
        store.addOrder(guest, others, "2027-07-01", "2027-07-02", 1, 1);
        loginAs(store, merchant);

        MOrderActivity activity = Robolectric.buildActivity(MOrderActivity.class).setup().get();
        waitUntil(() -> firstTabList(activity) != null && !orders(firstTabList(activity)).isEmpty());

        ListView list = firstTabList(activity);
        assertNotNull(list);
        assertEquals(1, orders(list).size());
        assertEquals(String.valueOf(order.orderId), orders(list).get(0).orderNo);
        View row = list.getAdapter().getView(1, null, list); // under the comment-rate header
        assertEquals("湖边木屋", ((TextView) row.findViewById(R.id.mc_order_list_item_tv_house_name)).getText().toString());
        assertEquals("待确认", ((TextView) row.findViewById(R.id.mc_order_list_item_tv_status)).getText().toString());
        assertEquals("张三", ((TextView) row.findViewById(R.id.mc_order_list_item_tv_people)).getText().toString());
        assertEquals("¥600.0", ((TextView) row.findViewById(R.id.mc_order_list_item_tv_amount)).getText().toString());
    }

    @Test
    public void theAllOrdersFilterShowsOnlyTheOrdersInTheChosenStatus() throws Exception {
        Store.User merchant = store.addUser("13800000063", "secret1");
        Store.User guest = store.addUser("13800000064", "secret1");
        Store.Unit unit = store.addUnit("溪畔民宿", 260f);
        unit.stock = 2;
        store.host(merchant, unit);
        store.addOrder(guest, unit, "2027-07-10", "2027-07-11", 1, 1);
        Store.Order booked = store.addOrder(guest, unit, "2027-07-10", "2027-07-12", 1, 1);
        booked.status = 3;
        loginAs(store, merchant);

        MOrderActivity activity = Robolectric.buildActivity(MOrderActivity.class).setup().get();
        waitUntil(() -> firstTabList(activity) != null && orders(firstTabList(activity)).size() == 2);
        ListView list = firstTabList(activity);
        View bar = allTab(activity).findViewById(R.id.ll_all_filter);
        assertEquals(View.VISIBLE, bar.getVisibility());
        RecyclerView filters = bar.findViewById(R.id.rlv_filter);
        RecyclerView.ViewHolder holder = filters.getAdapter().createViewHolder(filters, 0);
        filters.getAdapter().bindViewHolder(holder, 3);
        TextView toCheckIn = holder.itemView.findViewById(R.id.tv_title);
        assertEquals("待入住", toCheckIn.getText().toString());

        toCheckIn.performClick();
        waitUntil(() -> orders(list).size() == 1);

        assertEquals(1, orders(list).size());
        assertEquals(String.valueOf(booked.orderId), orders(list).get(0).orderNo);
    }

    @Test
    public void reachingTheLastRowLoadsTheNextPage() throws Exception {
        Store.User merchant = store.addUser("13800000065", "secret1");
        Store.User guest = store.addUser("13800000066", "secret1");
        Store.Unit unit = store.addUnit("城中公寓", 180f);
        unit.stock = 12;
        store.host(merchant, unit);
        for (int i = 0; i < 12; i++) {
            store.addOrder(guest, unit, "2027-12-01", "2027-12-02", 1, 1);
        }
        loginAs(store, merchant);

        MOrderActivity activity = Robolectric.buildActivity(MOrderActivity.class).setup().get();
        waitUntil(() -> firstTabList(activity) != null && orders(firstTabList(activity)).size() == 10);
        ListView list = firstTabList(activity);
        assertEquals(10, orders(list).size());

        list.getAdapter().getView(10, null, list); // the tenth order (under the header) comes into view
        waitUntil(() -> orders(list).size() == 12);

        assertEquals(12, orders(list).size());
        assertEquals(store.ordersHostedBy(merchant.userID).get(11).orderId + "", orders(list).get(11).orderNo);
    }
}
