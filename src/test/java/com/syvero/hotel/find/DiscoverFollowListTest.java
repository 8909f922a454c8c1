/*
 * Robolectric tests for the follow and fan tab screen, run against a local stub server. Class
 * setup starts one StubServer over one Store and points the app's local host property at it, so
 * every request the screen sends is served from that store. Each test seeds users and follow links
 * in the store, sets the logged-in user and the cached UserInfo, and starts the activity with
 * intent extras. It then polls the main looper with waitUntil until the lists match the store. The
 * store lives for the whole class, so each test adds its own users under distinct phone numbers.
 */
package com.syvero.hotel.find;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.find.v.activity.DiscoverConcernFansTabActivity;
import com.syvero.hotel.find.v.fragment.DiscoverConcernFansTabFragment;
import com.syvero.hotel.find.v.fragment.DiscoverConcernListFragment;
import com.syvero.hotel.find.v.fragment.DiscoverFansListFragment;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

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

/** A member's follow and fan lists, opened from the discovery profile, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFollowListTest {
    /**
     * Shared by every test in the class: set once before the first test and stopped after the
     * last.
     */
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        // The store is created first because the server is started over it and answers every
        // request from its contents.
        store = new Store();
        // The port argument is 0, and the address actually used is read back through baseUrl()
        // rather than assumed.
        server = StubServer.start(0, store);
        // This must be set before any activity is built, so that the app's requests go to the stub
        // and not to a real host.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so that test classes run later in the same JVM do not inherit this server's
        // address.
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /**
     * The activity's first fragment must be the tab fragment; its child pages are then matched by
     * exact class, so a subclass of the page would not match. This only works after setup() has
     * created the pages, since getView() must be non-null. If no page of that class is attached,
     * an AssertionError names it.
     */
    private static ListView list(DiscoverConcernFansTabActivity activity, Class<? extends Fragment> page) {
        Fragment tabs = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(tabs instanceof DiscoverConcernFansTabFragment);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f.getClass() == page) {
                return f.getView().findViewById(R.id.lv_follow_list);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    @Test
    public void theFanListShowsTheFollowersAndMarksTheNewOnesSeen() throws Exception {
        Store.User member = store.addUser("13800000021", "secret1");
        Store.User fan = store.addUser("13800000022", "secret1");
        Store.User followee = store.addUser("13800000023", "secret1");
        // The fan follows the member and is listed as one of the member's new fans; the member
        // follows one other user. Each list should therefore show exactly one row.
        fan.followees.add(member.userID);
        member.newFans.add(fan.userID);
        member.followees.add(followee.userID);
        // Logged in as the member, with the user info that login's user-info task caches.
        SyveRoApplication.getInstance().setUser(new user(member.userID, store.login(member)));
        // The cached user id equals the member's id, so the screen shows the member's own lists,
        // titled 我的粉丝.
        UserInfo info = new UserInfo();
        info.setUserID(member.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        // is_followers opens the fan tab, which the pager reports as item 1; have_new_fans goes
        // with the member's non-empty newFans.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverConcernFansTabActivity.class)
                .putExtra("user_id", member.userID).putExtra("is_followers", true).putExtra("have_new_fans", true);
        DiscoverConcernFansTabActivity activity = Robolectric.buildActivity(DiscoverConcernFansTabActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("我的粉丝", pager.getAdapter().getPageTitle(1));

        ListView fans = list(activity, DiscoverFansListFragment.class);
        ListView follows = list(activity, DiscoverConcernListFragment.class);
        // All three conditions are awaited together, because both lists load and the new fans are
        // marked seen by separate replies. The store's newFans becoming empty shows that the
        // server was told the fans were seen.
        waitUntil(() -> fans.getCount() == 1 && follows.getCount() == 1 && member.newFans.isEmpty());
        assertEquals(1, fans.getCount());
        // Passing a null convertView makes the adapter build a fresh row for position 0 instead of
        // reusing one.
        View row = fans.getAdapter().getView(0, null, fans);
        assertEquals(fan.nickName, ((TextView) row.findViewById(R.id.tv_follow_name)).getText().toString());
        assertEquals(1, follows.getCount());
        assertTrue(member.newFans.isEmpty());
    }

    @Test
    public void anotherMembersTabsShowTheirTitlesWhileTheUserInfoIsNotCachedYet() throws Exception {
        Store.User member = store.addUser("13800000024", "secret1");
        Store.User reader = store.addUser("13800000025", "secret1");
        // Logged in, but login's user-info task has not cached the user info yet.
        SyveRoApplication.getInstance().setUser(new user(reader.userID, store.login(reader)));
        // Storing null for the cache gives the case where login's user-info task has not written
        // the user info yet.
        FavoriteConfig.saveConfig(EnumConfigType.UserInfoCache, null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverConcernFansTabActivity.class)
                .putExtra("user_id", member.userID).putExtra("is_followers", true);
        DiscoverConcernFansTabActivity activity = Robolectric.buildActivity(DiscoverConcernFansTabActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals("TA的粉丝", pager.getAdapter().getPageTitle(1));
    }

    @Test
    public void aRecreatedScreenKeepsOneTabPageForTheSameMember() throws Exception {
        Store.User member = store.addUser("13800000026", "secret1");
        Store.User fan = store.addUser("13800000027", "secret1");
        fan.followees.add(member.userID);
        // The reader is logged in and looks at the member's lists, so these lists are not the
        // reader's own.
        Store.User reader = store.addUser("13800000028", "secret1");
        SyveRoApplication.getInstance().setUser(new user(reader.userID, store.login(reader)));
        UserInfo info = new UserInfo();
        info.setUserID(reader.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverConcernFansTabActivity.class)
                .putExtra("user_id", member.userID).putExtra("is_followers", true);
        // The controller is kept because only the controller can recreate the activity.
        ActivityController<DiscoverConcernFansTabActivity> controller = Robolectric.buildActivity(DiscoverConcernFansTabActivity.class, intent).setup();
        // A rotation recreates the activity from its saved state.
        DiscoverConcernFansTabActivity activity = controller.recreate().get();
        // Counts the tab fragments after recreation: one restored from saved state plus one added
        // again on create would give 2.
        int tabPages = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoverConcernFansTabFragment) {
                tabPages++;
            }
        }
        // On failure, the message prints the full fragment list so a duplicate can be seen.
        assertEquals(activity.getSupportFragmentManager().getFragments().toString(), 1, tabPages);

        ListView fans = list(activity, DiscoverFansListFragment.class);
        // The recreated page loads its list again from the server, so the test waits for the one
        // fan's row.
        waitUntil(() -> fans.getCount() == 1);
        assertEquals(1, fans.getCount());
        View row = fans.getAdapter().getView(0, null, fans);
        assertEquals(fan.nickName, ((TextView) row.findViewById(R.id.tv_follow_name)).getText().toString());
    }
}
