/*
 * Checks the special detail page end to end against a stub server. The test seeds a tag, an
 * article filed under it and a special that lists both, then opens the page from its route URI. It
 * waits until the header panel shows the featured article's title. It then opens the share sheet
 * and inspects the ShareInfo held in the sheet's arguments. The server and Store are static, set
 * up once before the tests and torn down after them, and on-screen text is gathered by a recursive
 * walk of the panel's views.
 */
package com.syvero.hotel.find;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.github.mzule.activityrouter.router.Routers;
import com.library.share.ShareInfo;
import com.syvero.hotel.find.v.activity.FindSpecialArticleDetailActivity;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

/** The specialDetail route shows the stored special: its title and introduction and the articles it features; its share sheet. */
@RunWith(RobolectricTestRunner.class)
public class FindSpecialDetailTest {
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
    public void theRouteShowsTheSpecialAndItsArticles() throws Exception {
        Store.User author = store.addUser("13800000043", "secret1");
        // Tag 8 is put on both the article and the special, so every id the special refers to
        // exists in the Store.
        store.addTag(8, "海岛", "海岛度假");
        Store.Article featured = store.addArticle(author, "涠洲岛三日");
        featured.content = "火山岛的日落";
        featured.tagIds.add(8);
        // The special is built by hand and stored in the map under its own id. That id, 31, must
        // match the id=31 in the route URI below.
        Store.Special special = new Store.Special();
        special.id = 31;
        special.title = "夏日海岛";
        special.introduction = "挑一座岛过周末";
        special.headImageUrl = "/special/31.jpg";
        special.articleIds.add(featured.id);
        special.tagIds.add(8);
        store.specials.put(special.id, special);

        // Routers.resolve turns the URI into the intent the app's router would use without
        // starting anything, so the activity is built straight from it.
        Intent intent = Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse("syvero://discovery/specialDetail?id=31"));
        FindSpecialArticleDetailActivity activity = Robolectric.buildActivity(FindSpecialArticleDetailActivity.class, intent).setup().get();
        // The featured title exists only in the Store, so seeing it in the panel shows that the
        // page's request has come back and been bound.
        waitUntil(() -> texts(activity.findViewById(R.id.header_panel)).contains("涠洲岛三日"));
        List<String> shown = texts(activity.findViewById(R.id.header_panel));
        // The whole list is the assertion message, so a failure prints everything the panel
        // showed.
        assertTrue(shown.toString(), shown.contains("夏日海岛") && shown.contains("挑一座岛过周末"));
        assertTrue(shown.toString(), shown.contains("涠洲岛三日"));

        // The special's share settings open the share sheet with its WeChat and Weibo entries.
        activity.findViewById(R.id.share).performClick();
        // Idling the main looper lets the click's fragment transaction commit, after which the
        // sheet can be found under its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share");
        assertTrue(sheet != null && sheet.getDialog().isShowing());
        // The sheet carries the ShareInfo as a Serializable argument under the key info.
        ShareInfo info = (ShareInfo) sheet.getArguments().getSerializable("info");
        assertEquals("夏日海岛", info.getShareTitle());
        // Only the ending is compared, so the check covers the path and the special's id but not
        // the URL's base.
        assertTrue(info.getShareUrl(), info.getShareUrl().endsWith("/go/discovery/specialDetail?id=31"));
        assertEquals(View.VISIBLE, sheet.getDialog().findViewById(R.id.wyl_share_weixin).getVisibility());
    }

    /**
     * Collects the text of every TextView under view, depth first and in child order, so the list
     * follows layout order. A view that is neither a TextView nor a ViewGroup adds nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
