/*
 * Robolectric test of taking an online house off sale from the house list, run against a stub
 * server that is started once per class. One merchant is logged in and cached with a single house
 * of status 2 whose sheet is active. The list screen then opens and onSaleList picks the tab whose
 * houseActive argument is 1. The first row's button strip must be visible with 下架 as its first
 * child. Clicking it must clear the sheet's active flag and leave that tab with no data rows.
 */
package com.syvero.house.publish.post;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.house.publish.post.v.activity.HouseDraftListActivity;
import com.syvero.house.publish.post.v.fragment.HouseListItemFragment;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.publishhouse.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** The on-sale tab of the house list offers 下架 on an online house; a tap takes it off sale. */
@RunWith(RobolectricTestRunner.class)
public class HouseListSwitchTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        // The base URL is only known after start, because port 0 is passed. The property is what
        // points the app's requests at this server.
        store = new Store();
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /** The list of the tab showing houseActive 1 (on sale), once it holds a house. */
    private static ListView onSaleList(HouseDraftListActivity activity) {
        // A tab qualifies only if its view exists and its houseActive argument is 1. The method
        // returns null otherwise, which the wait treats as not ready yet.
        for (Fragment list : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : list.getChildFragmentManager().getFragments()) {
                if (tab instanceof HouseListItemFragment && tab.getView() != null
                        && tab.getArguments().getInt("houseActive") == 1) {
                    return tab.getView().findViewById(R.id.lv_house);
                }
            }
        }
        return null;
    }

    /**
     * getCount includes header and footer views. For example, 1 header, no houses and 1 footer
     * give 2 − 1 − 1 = 0, which is the empty value expected after the switch.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void anOnlineHouseIsTakenOffSale() throws Exception {
        Store.User merchant = store.addUser("13800000076", "secret1");
        merchant.shiftUser = 1;
        Store.House online = new Store.House();
        online.name = "江景Loft";
        online.status = 2;
        // The off-sale click must clear this active flag, and the test reads it back from the
        // store at the end.
        store.sheetOf(online).active = true;
        merchant.houses.add(online);
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDraftListActivity.class)
                .putExtra("from", "split_house");
        HouseDraftListActivity activity = Robolectric.buildActivity(HouseDraftListActivity.class, intent).setup().get();
        // The tab is filled from the server reply, so the test waits for its first data row.
        waitUntil(() -> onSaleList(activity) != null && rows(onSaleList(activity)) > 0);
        ListView list = onSaleList(activity);
        // Headers come first in a ListView's positions, so the first house row is at index
        // getHeaderViewsCount.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        ViewGroup buttons = row.findViewById(R.id.house_list_info_button_view);
        assertEquals(View.VISIBLE, buttons.getVisibility());
        assertEquals("下架", ((TextView) buttons.getChildAt(0)).getText().toString());

        // Child 0 of the strip is the button whose label was checked just above.
        buttons.getChildAt(0).performClick();
        // Both the store change and the list reload are awaited, because the list only drops the
        // row after it has been refetched.
        waitUntil(() -> !store.sheetOf(online).active && rows(onSaleList(activity)) == 0);
        assertFalse(store.sheetOf(online).active);
        assertEquals(0, rows(onSaleList(activity)));
    }
}
