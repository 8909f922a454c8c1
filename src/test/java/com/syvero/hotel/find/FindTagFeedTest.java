package com.syvero.hotel.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.find.v.activity.FindTagListActivity;
import com.syvero.hotel.find.v.adapter.AbsArticleAdapter;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** A tag's article feed, opened by the FindTagDetail route, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class FindTagFeedTest {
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

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theRouteShowsTheArticlesFiledUnderTheTag() throws Exception {
        Store.User author = store.addUser("13800000041", "secret1");
        store.addTag(5, "亲子游", "带孩子出行");
        Store.Article older = store.addArticle(author, "海边亲子");
        older.content = "沙滩城堡";
        older.tagIds.add(5);
        Store.Article other = store.addArticle(author, "古镇夜游");
        other.content = "灯笼老街";
        other.tagIds.add(6);
        Store.Article newer = store.addArticle(author, "农场一日");
        newer.content = "喂小羊";
        newer.tagIds.add(5);

        Intent intent = Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse("syvero://FindTagDetail?lableId=5&lableName=亲子游"));
        FindTagListActivity activity = Robolectric.buildActivity(FindTagListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.home_article_list);
        waitUntil(() -> list.getAdapter() != null && ((AbsArticleAdapter) list.getAdapter()).getDataSize() == 2);
        AbsArticleAdapter adapter = (AbsArticleAdapter) list.getAdapter();
        assertEquals(2, adapter.getDataSize());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        assertTrue(shown.toString(), shown.indexOf("喂小羊") >= 0 && shown.indexOf("喂小羊") < shown.indexOf("沙滩城堡"));
        assertFalse(shown.contains("灯笼老街"));
    }
}
