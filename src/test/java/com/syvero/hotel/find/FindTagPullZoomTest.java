/*
 * Tests the pull-zoom tag page opened by the FindTagDetailPullZoom route, with a static stub
 * server and Store shared by both tests. The open helper builds the route URI for a tag id and
 * builds the activity from the resolved intent. One test seeds one matching and one non-matching
 * article. It then checks the list size, the hidden empty panel, the share sheet and the back
 * button. The other test seeds a tag with no articles and checks that the list, and not the page's
 * panel, shows the empty state.
 */
package com.syvero.hotel.find;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.find.v.activity.FindTagListPullZoomActivity;
import com.syvero.hotel.find.v.adapter.AbsArticleAdapter;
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

/** The pull-zoom tag page, opened by the FindTagDetailPullZoom route, lists the tag's articles (or its empty row). */
@RunWith(RobolectricTestRunner.class)
public class FindTagPullZoomTest {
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

    /**
     * lableName is always the literal tag, since neither test checks the title. Only the id
     * varies.
     */
    private static FindTagListPullZoomActivity open(int tagId) {
        Intent intent = Routers.resolve(RuntimeEnvironment.getApplication(),
                Uri.parse("syvero://FindTagDetailPullZoom?lableId=" + tagId + "&lableName=tag"));
        return Robolectric.buildActivity(FindTagListPullZoomActivity.class, intent).setup().get();
    }

    @Test
    public void theRouteListsTheTagsArticlesAndHidesTheEmptyPanel() throws Exception {
        Store.User author = store.addUser("13800000181", "secret1");
        store.addTag(15, "温泉", "泡汤");
        // Only the tag-15 article should be listed; the tag-16 article is there to be filtered
        // out.
        store.addArticle(author, "山间温泉").tagIds.add(15);
        store.addArticle(author, "古镇夜游").tagIds.add(16);

        FindTagListPullZoomActivity activity = open(15);
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // A data size of exactly 1 confirms both that the feed loaded and that the tag filter
        // applied.
        waitUntil(() -> list.getAdapter() != null && ((AbsArticleAdapter) list.getAdapter()).getDataSize() == 1);
        assertEquals(1, ((AbsArticleAdapter) list.getAdapter()).getDataSize());
        // With an article present, the page's own empty panel stays GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view_holder).getVisibility());
        // The title bar's share offers the tag's share sheet; back closes the page.
        activity.findViewById(R.id.iv_share).performClick();
        // The share click commits a fragment transaction, and idling lets it complete so the sheet
        // is found under the share tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("share"));
        activity.findViewById(R.id.iv_back).performClick();
        // isFinishing turns true once finish has been called, which shows the back click closed
        // the page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTagWithNoArticlesShowsTheListsOwnEmptyRow() throws Exception {
        // Tag 17 has no articles in the Store, so its feed comes back empty.
        store.addTag(17, "滑雪", "雪场");

        // The route's tag header is shown first, so the page's empty panel stays hidden and, once the feed comes back
        // empty, the list shows its own empty row.
        FindTagListPullZoomActivity activity = open(17);
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        View panel = activity.findViewById(R.id.empty_view_holder);
        // The first laid-out row exists only after the empty feed has been bound. A ViewGroup with
        // exactly one child there is the empty row.
        waitUntil(() -> panel.getVisibility() == View.GONE && list.getLayoutManager().findViewByPosition(0) instanceof ViewGroup
                && ((ViewGroup) list.getLayoutManager().findViewByPosition(0)).getChildCount() == 1);
        assertEquals(View.GONE, panel.getVisibility());
        // No data, yet the adapter reports one item: the extra row is the empty layout, counted
        // beyond the data.
        assertEquals(0, ((AbsArticleAdapter) list.getAdapter()).getDataSize());
        assertEquals(1, list.getAdapter().getItemCount());
        // the row holds the adapter's empty layout (empty_no_release_view)
        assertEquals(1, ((ViewGroup) list.getLayoutManager().findViewByPosition(0)).getChildCount());
    }
}
