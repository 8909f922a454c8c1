/*
 * Robolectric tests for a member's page reached through the mypublish route, against a stub
 * server. The route's link is resolved into an intent, and the page activity is built from that
 * intent. One test views another author's page, waits for the name and both articles, then follows
 * the author with the head's button. The other opens the author's own page and checks that its
 * first row is the drafts entry with the count of drafts. The class shares one server and store.
 */
package com.syvero.hotel.find;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.find.v.activity.FindDraftActivity;
import com.syvero.hotel.find.v.activity.FindMyArticleListActivity;
import com.syvero.hotel.find.v.adapter.AbsArticleAdapter;
import com.syvero.hotel.model.EnumConfigType;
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

import stubserver.Store;
import stubserver.StubServer;

/** The route mypublish opens a member's page (profile head and articles), whose follow button follows them. */
@RunWith(RobolectricTestRunner.class)
public class FindMemberPageTest {
    // The head's views (UserProfileHeaderHolder's numbers): the article list, the follow button and its text.
    private static final int ARTICLES = 2131300719, FOLLOW = 2131298949, FOLLOW_TEXT = 2131297889;
    /**
     * One server and store for the whole class.
     */
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        // Set before any page is built so its requests reach the stub.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so later classes do not inherit this server's address.
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void theRouteShowsTheMembersArticlesAndFollowsThem() throws Exception {
        Store.User viewer = store.addUser("13800000091", "secret1");
        Store.User author = store.addUser("13800000092", "secret1");
        // A distinctive nickname, so the header check below can only pass once the profile reply
        // has been shown.
        author.nickName = "山里人";
        store.addArticle(author, "山间温泉");
        store.addArticle(author, "古镇夜游");
        // The viewer is logged in and cached, so the author's page is someone else's page.
        SyveRoApplication.getInstance().setUser(new user(viewer.userID, store.login(viewer)));
        UserInfo info = new UserInfo();
        info.setUserID(viewer.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        // Routers.resolve turns the link into the intent the route maps to, and the page is built
        // from that intent.
        Activity page = Robolectric.buildActivity(FindMyArticleListActivity.class, Routers.resolve(RuntimeEnvironment.getApplication(),
                Uri.parse("syvero://mypublish?id=" + author.userID))).setup().get();
        // The name view can be absent until the head is inflated, so it is null-checked before its
        // text is read.
        waitUntil(() -> page.findViewById(R.id.tv_user_name) != null
                && "山里人".equals(((TextView) page.findViewById(R.id.tv_user_name)).getText().toString()));
        RecyclerView list = page.findViewById(ARTICLES);
        // The adapter is set only once the articles arrive; a data size of 2 means both of the
        // author's articles are loaded.
        waitUntil(() -> list.getAdapter() != null && ((AbsArticleAdapter) list.getAdapter()).getDataSize() == 2);
        TextView follow = page.findViewById(FOLLOW_TEXT);
        // The viewer does not follow the author yet, so the button reads 关注.
        assertEquals("关注", follow.getText().toString());

        page.findViewById(FOLLOW).performClick();
        // Both the server side (the viewer's followees) and the button's new text 已关注 must change.
        waitUntil(() -> viewer.followees.contains(author.userID) && "已关注".equals(follow.getText().toString()));
        assertTrue(viewer.followees.contains(author.userID));
    }

    /** The author's own page heads the articles with the drafts entry (草稿箱 and their count), which opens the drafts. */
    @Test
    public void theOwnersPageShowsTheDraftsEntry() throws Exception {
        Store.User author = store.addUser("13800000093", "secret1");
        store.addArticle(author, "山间温泉");
        // Status 0 marks the second article as a draft, so the drafts entry should count 1.
        store.addArticle(author, "未完的游记").status = 0;
        // The author is both the logged-in user and the page's member, which makes this the
        // owner's page.
        SyveRoApplication.getInstance().setUser(new user(author.userID, store.login(author)));
        UserInfo info = new UserInfo();
        info.setUserID(author.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        Activity page = Robolectric.buildActivity(FindMyArticleListActivity.class, Routers.resolve(RuntimeEnvironment.getApplication(),
                Uri.parse("syvero://mypublish?id=" + author.userID))).setup().get();
        // The page shows its loading view until the articles' reply puts the list back.
        waitUntil(() -> page.findViewById(ARTICLES) != null && ((RecyclerView) page.findViewById(ARTICLES)).getAdapter() != null
                && ((AbsArticleAdapter) ((RecyclerView) page.findViewById(ARTICLES)).getAdapter()).getDataSize() == 2);
        RecyclerView list = page.findViewById(ARTICLES);
        // Runs pending main-thread work so the list lays out position 0 before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // On the owner's page the row at position 0 is the drafts entry, and it is itself a
        // TextView.
        View entry = list.getLayoutManager().findViewByPosition(0);
        assertEquals("草稿箱（1）", ((TextView) entry).getText().toString());
        entry.performClick();
        // The click only records a start intent with the activity shadow; its target must be the
        // drafts screen.
        assertEquals(FindDraftActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The page is finished at the end of the test.
        page.finish();
    }
}
