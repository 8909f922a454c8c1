/*
 * A Robolectric test for an article's comment list against a stub server. It seeds one top-level
 * comment with a reply, opens the list, and checks that the row shows the commenter's nickname and
 * text. It then posts a comment and checks that the store and the list both hold it, newest first.
 * The texts helper gathers every TextView's text in a row, so the checks do not depend on the
 * row's view ids.
 */
package com.syvero.hotel.find;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.find.v.activity.FindCommentListActivity;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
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

/** An article's comment list, and posting a comment to it, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class FindCommentListTest {
    /**
     * One server and store for the whole class, started before the first test and stopped after
     * the last.
     */
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        // Must be set before the activity is built so its requests reach the stub.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so other test classes do not keep this address.
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /**
     * Depth-first walk that appends each TextView's text in child order. Subclasses such as
     * EditText and Button count too, since they are TextViews. Views that are neither a TextView
     * nor a ViewGroup add nothing.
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
    public void theCommentsShowAndAPostedCommentIsStoredAndListedFirst() throws Exception {
        Store.User author = store.addUser("13800000031", "secret1");
        Store.User reader = store.addUser("13800000032", "secret1");
        Store.Article article = store.addArticle(author, "海边小屋");
        // A top-level thread (parent 0) by the reader.
        Store.Comment thread = store.addComment(article.id, reader, 0, 0, "房间很干净");
        // The author's reply is attached to that thread and addressed to the reader. It is not a
        // top-level comment, so the list still has one item.
        store.addComment(article.id, author, thread.id, reader.userID, "谢谢喜欢");
        SyveRoApplication.getInstance().setUser(new user(reader.userID, store.login(reader)));
        UserInfo info = new UserInfo();
        info.setUserID(reader.userID);
        // The cached user id matches the logged-in reader, so the screen treats the reader as the
        // current user.
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindCommentListActivity.class)
                .putExtra("articleId", article.id);
        FindCommentListActivity activity = Robolectric.buildActivity(FindCommentListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.commentRecyclerView);
        // The adapter count alone is not enough: getChildAt needs the row to be laid out, so the
        // test also waits for one attached child.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        List<String> shown = new ArrayList<>();
        texts(list.getChildAt(0), shown);
        assertEquals(true, shown.contains(reader.nickName) && shown.contains("房间很干净"));

        ((EditText) activity.findViewById(R.id.etInputComment)).setText("  下次还来  ");
        activity.findViewById(R.id.tvSend).performClick();
        // Both the list and the store must reach two top-level comments before anything is read.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && store.commentsOf(article.id, 0).size() == 2);
        List<Store.Comment> threads = store.commentsOf(article.id, 0);
        assertEquals(2, threads.size());
        // The new comment is at index 0 of the store's top-level comments, ahead of the seeded
        // thread.
        assertEquals("下次还来", threads.get(0).content);
        assertEquals(reader.userID, threads.get(0).userId);
        assertEquals(2, list.getAdapter().getItemCount());
        // Runs main-looper work due within 100 ms, so the list has laid out its new first row
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shown.clear();
        texts(list.getChildAt(0), shown);
        assertEquals(true, shown.contains("下次还来"));
    }
}
