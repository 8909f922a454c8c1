/*
 * Runs the red packets screen against a stub server, with a static server and store shared by all
 * three tests. It checks the three tabs' counts and rows, the empty page after a failed reload,
 * and the lists after the activity is recreated. Each test adds its own member, seeds packets,
 * logs in with a token from the store and builds RedPacketsActivity directly. Rows are read by
 * creating and binding view holders from the list adapter, not by laying out the RecyclerView.
 */
package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import java.time.LocalDate;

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

/** The red packets screen (route redpacketlist) over CLIENT /bingo/app/redpacket/getredpacketlist. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketsTest {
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
    public void theTabsSortThePacketsIntoUnusedUsedAndExpired() throws Exception {
        Store.User member = store.addUser("13800000181", "secret1");
        LocalDate today = LocalDate.now();
        // The packets are: one live for 30 more days, one live but marked used, one that ended two
        // days ago, and one for another user. So each tab should count 1 and the other user's
        // packet none.
        store.addRedPacket(member, 50, "新人红包", today.minusDays(1), today.plusDays(30));
        store.addRedPacket(member, 20, "周末红包", today.minusDays(10), today.plusDays(5)).used = true;
        store.addRedPacket(member, 30, "春节红包", today.minusDays(40), today.minusDays(2));
        store.addRedPacket(store.addUser("13800000182", "secret1"), 99, "别人的红包", today, today.plusDays(9));
        SyveRoApplication.getInstance().setUser(new user(member.userID, store.login(member)));
        UserInfo info = new UserInfo();
        info.setUserID(member.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        RedPacketsActivity activity = Robolectric.buildActivity(RedPacketsActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Polls until the pager has an adapter with all three tabs.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        PagerAdapter tabs = pager.getAdapter();
        assertEquals(3, tabs.getCount());
        // Each title carries its tab's count in brackets: unused, used and expired, one each.
        assertEquals("未使用(1)", tabs.getPageTitle(0));
        assertEquals("已使用(1)", tabs.getPageTitle(1));
        assertEquals("已失效(1)", tabs.getPageTitle(2));

        // The first tab's page (the adapter hands back the fragment it already made for it).
        Fragment unused = (Fragment) tabs.instantiateItem(pager, 0);
        RecyclerView list = unused.getView().findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getItemCount());
        // Creates and binds a holder for row 0 by hand, so the title can be read without a layout
        // pass.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("新人红包", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.data_container).getVisibility());
    }

    @Test
    public void aFailedReloadAfterBindingShowsTheEmptyPage() throws Exception {
        Store.User member = store.addUser("13800000183", "secret1");
        store.addRedPacket(member, 50, "新人红包", LocalDate.now().minusDays(1), LocalDate.now().plusDays(30));
        SyveRoApplication.getInstance().setUser(new user(member.userID, store.login(member)));
        RedPacketsActivity activity = Robolectric.buildActivity(RedPacketsActivity.class).setup().get();
        // The empty page, which starts hidden.
        View emptyPage = activity.findViewById(R.id.default_bg);
        // The first load has come back (the empty page starts hidden, so waiting on it alone
        // lets a late reply refill the tabs after the reload below).
        waitUntil(() -> activity.findViewById(R.id.data_container).getVisibility() == View.VISIBLE);
        // With the first load done the empty page is still hidden, so a later change to visible
        // can only come from the reload.
        assertEquals(View.GONE, emptyPage.getVisibility());

        // A packet bound from the popup, then the reload fails (the session is no longer known).
        activity.findViewById(R.id.btnBindRedPackets).performClick();
        // The popup window the button opened holds the scan-code bind entry; clicking it starts
        // the bind screen for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.scanCodeBind).performClick();
        Intent bind = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Before the result arrives, the session token is swapped for a string not obtained from
        // store.login, so the reload the result sets off fails.
        SyveRoApplication.getInstance().setUser(new user(member.userID, "stale-token"));
        // Hands RESULT_OK back to the bind request, which sets off the reload.
        shadowOf(activity).receiveResult(bind, Activity.RESULT_OK, new Intent());
        waitUntil(() -> emptyPage.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, emptyPage.getVisibility());
        // The loading view is hidden again after the failure rather than left over the empty page.
        assertEquals(View.GONE, activity.loadigView.getVisibility());
    }

    @Test
    public void theListsComeBackAfterTheScreenIsRecreated() throws Exception {
        Store.User member = store.addUser("13800000184", "secret1");
        store.addRedPacket(member, 40, "回归红包", LocalDate.now().minusDays(1), LocalDate.now().plusDays(20));
        SyveRoApplication.getInstance().setUser(new user(member.userID, store.login(member)));
        // The controller is kept so that the same activity can be recreated below.
        ActivityController<RedPacketsActivity> controller = Robolectric.buildActivity(RedPacketsActivity.class).setup();
        ViewPager first = controller.get().findViewById(R.id.viewPager);
        // The first instance must have its three tabs before the recreation, so the recreation
        // starts from a loaded screen.
        waitUntil(() -> first.getAdapter() != null && first.getAdapter().getCount() == 3);

        // A rotation: the pages are rebuilt by the system from their saved arguments.
        controller.recreate();
        RedPacketsActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // Asks the adapter for page 0's fragment, which after the recreation is one rebuilt by the
        // system.
        Fragment unused = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView list = unused.getView().findViewById(R.id.listView);
        // The no-data view stays hidden and the one packet is listed, so the rebuilt page got its
        // data back.
        assertEquals(View.GONE, unused.getView().findViewById(R.id.viewNoData).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("回归红包", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
    }
}
