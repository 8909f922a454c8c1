/*
 * Exercises the tag feed page, FindTagListActivity, against a class-wide stub server and Store.
 * Each test seeds articles under its own tag id and opens the page through the FindTagDetail
 * route. It then waits for the RecyclerView's AbsArticleAdapter to hold the expected data, or for
 * its first FeedView card to appear. One test checks filtering and order, then follows share into
 * the poster page and that page's own sheet. Another logs a reader in and checks that liking and
 * saving reach the Store. A third rebinds one card from a saved article to an unsaved one. Tag ids
 * and phone numbers differ per test because the Store keeps everything added during the class.
 */
package com.syvero.hotel.find;

import static com.syvero.hotel.MainLooperWait.waitUntil;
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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import android.widget.CheckBox;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.find.m.model.ArticleFeedVo;
import com.syvero.hotel.find.v.view.FeedView;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.find.v.activity.FindPosterActivity;
import com.syvero.hotel.find.v.activity.FindTagListActivity;
import com.syvero.hotel.find.v.adapter.AbsArticleAdapter;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** A tag's article feed, opened by the FindTagDetail route, its poster, and liking and saving from it, against stubs/server. */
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

    /**
     * Appends the text of every TextView under view to out, depth first, so out follows the order
     * of the views on screen.
     */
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
        // older and newer go under tag 5 and other under tag 6, so exactly two articles should be
        // listed for tag 5.
        Store.Article older = store.addArticle(author, "海边亲子");
        older.content = "沙滩城堡";
        older.tagIds.add(5);
        Store.Article other = store.addArticle(author, "古镇夜游");
        other.content = "灯笼老街";
        other.tagIds.add(6);
        Store.Article newer = store.addArticle(author, "农场一日");
        newer.content = "喂小羊";
        newer.tagIds.add(5);

        // lableId picks the tag whose articles are listed, and lableName is passed alongside it.
        Intent intent = Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse("syvero://FindTagDetail?lableId=5&lableName=亲子游"));
        FindTagListActivity activity = Robolectric.buildActivity(FindTagListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.home_article_list);
        // A data size of exactly 2 shows that the feed loaded and that the tag-6 article was left
        // out.
        waitUntil(() -> list.getAdapter() != null && ((AbsArticleAdapter) list.getAdapter()).getDataSize() == 2);
        AbsArticleAdapter adapter = (AbsArticleAdapter) list.getAdapter();
        assertEquals(2, adapter.getDataSize());
        // The extra 100 ms of main-looper time lets the RecyclerView lay out its rows before their
        // text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        // newer was added after older, so its content must appear at a lower index than older's.
        // An index of -1 for either one fails the check.
        assertTrue(shown.toString(), shown.indexOf("喂小羊") >= 0 && shown.indexOf("喂小羊") < shown.indexOf("沙滩城堡"));
        // The tag-6 article's content must not be shown anywhere in the list.
        assertFalse(shown.contains("灯笼老街"));

        // The tag's share sheet offers a poster, which opens with the tag's share settings.
        activity.findViewById(R.id.header_btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share");
        // The picture entry must be visible; clicking it starts the poster page.
        View picture = sheet.getDialog().findViewById(R.id.wyl_share_picture);
        assertEquals(View.VISIBLE, picture.getVisibility());
        picture.performClick();
        // Robolectric records started activities without launching them, so the poster intent is
        // read from the shadow and built here.
        Intent poster = shadowOf(activity).getNextStartedActivity();
        FindPosterActivity posterPage = Robolectric.buildActivity(FindPosterActivity.class, poster).setup().get();
        // The poster shows the description given to addTag, the third argument, and not the tag's
        // name.
        assertEquals("带孩子出行", ((TextView) posterPage.findViewById(R.id.tv_desc)).getText().toString());
        // Its share draws the poster into a picture and opens the poster's sheet, which offers saving it.
        shadowOf(Looper.getMainLooper()).idle();
        // The preceding idle lets the poster page finish its pending main-looper work before share
        // is clicked.
        posterPage.findViewById(R.id.head_right_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet = (DialogFragment) posterPage.getSupportFragmentManager().findFragmentByTag("share");
        assertEquals(View.VISIBLE, sheet.getDialog().findViewById(R.id.wyl_share_save_local).getVisibility());
    }

    /**
     * Returns the first FeedView found depth first under view, or null while no card is attached.
     * The waits poll it until a row has been bound.
     */
    private static FeedView firstCard(View view) {
        if (view instanceof FeedView) {
            return (FeedView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                FeedView card = firstCard(((ViewGroup) view).getChildAt(i));
                if (card != null) {
                    return card;
                }
            }
        }
        return null;
    }

    @Test
    public void aLoggedInReaderLikesAndSavesAnArticleFromTheFeed() throws Exception {
        // The fan's earlier like gives the article a starting count of 1, and the reader is the
        // one who likes and saves.
        Store.User author = store.addUser("13800000042", "secret1");
        Store.User reader = store.addUser("13800000043", "secret1");
        Store.User fan = store.addUser("13800000044", "secret1");
        store.addTag(8, "露营", "星空帐篷");
        // A second card keeps the list's end row (whose header layout is not in res yet) off screen.
        store.addArticle(author, "山顶露营").tagIds.add(8);
        Store.Article article = store.addArticle(author, "湖边露营");
        article.content = "看日出";
        article.tagIds.add(8);
        article.likers.add(fan.userID);
        // The reader is installed on the application, and a cached UserInfo with the same id is
        // saved, both before the page opens.
        SyveRoApplication.getInstance().setUser(new user(reader.userID, store.login(reader)));
        UserInfo info = new UserInfo();
        info.setUserID(reader.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        // Only lableId is given here; the tag's name is not needed for this test.
        Intent intent = Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse("syvero://FindTagDetail?lableId=8"));
        FindTagListActivity activity = Robolectric.buildActivity(FindTagListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.home_article_list);
        waitUntil(() -> firstCard(list) != null);
        FeedView card = firstCard(list);
        CheckBox like = card.findViewById(R.id.ckb_great);
        // The count of 1 comes from the fan alone.
        assertEquals("1", like.getText().toString());

        like.performClick();
        // The wait needs both the Store recording the reader and the checkbox reading 2, so the
        // server update and the on-screen count are each checked.
        waitUntil(() -> article.likers.contains(reader.userID) && "2".contentEquals(like.getText()));
        assertTrue(article.likers.contains(reader.userID));
        assertEquals("2", like.getText().toString());

        card.findViewById(R.id.favourite_icon).performClick();
        // favoritesOf holds longs under the articleId key, so the int id is cast before lookup.
        waitUntil(() -> store.favoritesOf(reader, "articleId").contains((long) article.id));
        assertTrue(store.favoritesOf(reader, "articleId").contains((long) article.id));
    }

    @Test
    public void aCardBoundToAnUnsavedArticleShowsItUnsaved() throws Exception {
        Store.User author = store.addUser("13800000045", "secret1");
        store.addTag(9, "徒步", "山野");
        Store.Article saved = store.addArticle(author, "林间徒步");
        saved.tagIds.add(9);
        store.addArticle(author, "溪谷徒步").tagIds.add(9);
        List<Long> savedIds = new ArrayList<>();
        savedIds.add((long) saved.id);
        // Only the first article's id is put in the locally kept favourite ids; nothing is saved
        // through the server.
        FavoriteConfig.saveFavoriteIds(savedIds, false);

        Intent intent = Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse("syvero://FindTagDetail?lableId=9"));
        FindTagListActivity activity = Robolectric.buildActivity(FindTagListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.home_article_list);
        waitUntil(() -> list.getAdapter() != null && ((AbsArticleAdapter) list.getAdapter()).getDataSize() == 2);
        AbsArticleAdapter adapter = (AbsArticleAdapter) list.getAdapter();
        ArticleFeedVo first = (ArticleFeedVo) adapter.getItem(0);
        ArticleFeedVo second = (ArticleFeedVo) adapter.getItem(1);
        // The order of the two items is not asserted here, so the saved one is picked by id.
        ArticleFeedVo savedVo = first.articleId == saved.id ? first : second;
        waitUntil(() -> firstCard(list) != null);
        FeedView card = firstCard(list);

        // The list reuses a card that showed the saved article for the other one.
        card.bindData(savedVo, 0, 0);
        // Bound to the saved article, the card's favourite icon is selected.
        assertTrue(card.findViewById(R.id.favourite_icon).isSelected());
        // Rebinding the same card to the other article at position 1 must clear the selection
        // instead of carrying it over from the previous binding.
        card.bindData(savedVo == first ? second : first, 1, 0);
        assertFalse(card.findViewById(R.id.favourite_icon).isSelected());
    }
}
