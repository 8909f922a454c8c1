package com.syvero.hotel.find;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.find.v.activity.FindSpecialArticleDetailActivity;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** DISCOVERY-4: the route discovery/specialDetail shows the topic's head card and lists the articles of its tags; an unknown topic says so. */
@RunWith(RobolectricTestRunner.class)
public class FindSpecialTest {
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

    private static FindSpecialArticleDetailActivity open(int id) {
        return Robolectric.buildActivity(FindSpecialArticleDetailActivity.class, Routers.resolve(RuntimeEnvironment.getApplication(),
                Uri.parse("syvero://discovery/specialDetail?id=" + id))).setup().get();
    }

    private static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theTopicShowsItsCardAndItsTagsArticles() throws Exception {
        Store.User author = store.addUser("13800000191", "secret1");
        store.addTag(21, "古镇", "古镇");
        store.addArticle(author, "乌镇两日").tagIds.add(21);
        store.addArticle(author, "海边日出").tagIds.add(22);
        Store.Special special = new Store.Special();
        special.id = 5;
        special.title = "江南古镇";
        special.introduction = "小桥流水人家";
        special.tagIds.add(21);
        store.specials.put(5, special);

        FindSpecialArticleDetailActivity page = open(5);
        waitUntil(() -> shows(page.getWindow().getDecorView(), "江南古镇"));
        assertTrue(shows(page.getWindow().getDecorView(), "小桥流水人家"));
        RecyclerView list = page.findViewById(R.id.rcv);
        waitUntil(() -> list.getAdapter() != null && ((AbsArticleAdapter) list.getAdapter()).getDataSize() == 1);
        assertEquals(1, ((AbsArticleAdapter) list.getAdapter()).getDataSize());
    }

    @Test
    public void anUnknownTopicSaysSo() throws Exception {
        open(99);
        waitUntil(() -> "专题不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("专题不存在", ShadowToast.getTextOfLatestToast());
    }
}
