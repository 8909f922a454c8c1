/*
 * Robolectric tests that drive the house list screen against a local stub server backed by an
 * in-memory store. The server is started once per class on a port it picks, and its base URL is
 * published through a system property before any test runs; it is stopped and the property cleared
 * after all tests. Both tests share the store, so each seeds its own merchant under a different
 * login. One test seeds an online house and a draft, waits for a nested tab to show rows, checks
 * that only the draft is listed, taps it and scans the started intents for the hub. The other
 * recreates the activity and counts the top-level list fragments.
 */
package com.syvero.house.publish.post;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.house.publish.post.v.activity.HouseDraftListActivity;
import com.syvero.house.publish.post.v.activity.HousePostNavActivity;
import com.syvero.house.publish.post.v.fragment.HouseListFragment;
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
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import stubserver.StubServer;

/** The draft list opens on the houses waiting to go on sale; a tapped draft reopens its listing hub. */
@RunWith(RobolectricTestRunner.class)
public class HouseDraftListTest {
    /**
     * Shared by both tests: the store is the server's data, so whatever is seeded in it before an
     * activity starts decides what the app's requests get back.
     */
    private static StubServer server;
    private static Store store;

    /**
     * Port 0 is passed and the real address is read back through baseUrl, so the property can only
     * be set after start returns.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    /**
     * Clearing the property after the class means no later test class reaches this stopped server
     * through it.
     */
    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /**
     * Walks two fragment levels, the activity's top-level fragments and then each one's child
     * fragments, and returns the lv_house list of the first HouseListItemFragment whose view
     * exists. It returns null until some tab has created its view, which is why the wait condition
     * checks for null first. The tab's arguments are not checked, so the first matching tab is the
     * one that is read.
     */
    private static ListView waitingList(HouseDraftListActivity activity) {
        for (Fragment list : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : list.getChildFragmentManager().getFragments()) {
                // A tab can be attached before its view is created; getView is null then, and such
                // a tab is skipped.
                if (tab instanceof HouseListItemFragment && tab.getView() != null) {
                    return tab.getView().findViewById(R.id.lv_house);
                }
            }
        }
        return null;
    }

    @Test
    public void aTappedDraftReopensItsHub() throws Exception {
        // Two houses are seeded: one with status 2 and an active sheet, and one left at its
        // defaults. Only the second is expected in the list that is read below.
        Store.User merchant = store.addUser("13800000073", "secret1");
        merchant.shiftUser = 1;
        Store.House online = new Store.House();
        online.name = "江景Loft";
        online.status = 2;
        store.sheetOf(online).active = true;
        Store.House draft = new Store.House();
        draft.name = "湖畔小院";
        merchant.houses.add(online);
        merchant.houses.add(draft);
        // The result of store.login goes into the app's user together with the id, and a UserInfo
        // with the same id is cached as well.
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDraftListActivity.class)
                .putExtra("from", "split_house");
        HouseDraftListActivity activity = Robolectric.buildActivity(HouseDraftListActivity.class, intent).setup().get();
        // getCount includes header and footer views, so the wait only ends when there is at least
        // one data row.
        waitUntil(() -> waitingList(activity) != null
                && waitingList(activity).getCount() > waitingList(activity).getHeaderViewsCount() + waitingList(activity).getFooterViewsCount());
        ListView list = waitingList(activity);
        // Rows are the count minus headers minus footers. For example, 1 header, 1 house and 1
        // footer give 3 − 1 − 1 = 1, so the online house must not be among them.
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Headers come first in a ListView's positions, so the first data row sits at index
        // getHeaderViewsCount. Passing a null convertView builds a fresh row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("湖畔小院", ((TextView) row.findViewById(R.id.tv_house_name)).getText().toString());

        // The click may start more than one screen, so every started intent is drained and the
        // last one aimed at HousePostNavActivity is kept.
        row.performClick();
        Intent hub = null;
        for (Intent started = shadowOf(activity).getNextStartedActivity(); started != null; started = shadowOf(activity).getNextStartedActivity()) {
            if (started.getComponent() != null && HousePostNavActivity.class.getName().equals(started.getComponent().getClassName())) {
                hub = started;
            }
        }
        assertNotNull(hub);
        // The hub gets the draft's unitGuid under base_in_data, the same key the other tests use
        // to open the hub directly.
        assertEquals(draft.unitGuid, hub.getStringExtra("base_in_data"));
    }

    /** A rotation keeps one draft list: the restored one, none added on top of it. */
    @Test
    public void aRecreatedDraftListKeepsOneList() throws Exception {
        Store.User merchant = store.addUser("13800000077", "secret1");
        merchant.shiftUser = 1;
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDraftListActivity.class)
                .putExtra("from", "split_house");
        // setup takes the activity through create, start and resume. recreate then destroys and
        // rebuilds it as a configuration change would, so its fragments come back from saved
        // state.
        ActivityController<HouseDraftListActivity> controller = Robolectric.buildActivity(HouseDraftListActivity.class, intent).setup();
        controller.recreate();
        // Only top-level HouseListFragment instances are counted. A list added on top of the
        // restored one would make this 2.
        long lists = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HouseListFragment).count();
        assertEquals(1, lists);
    }
}
