/*
 * A Robolectric test that opens an article through the app's URL route against a stub server,
 * checks that the stored title and content are shown, then sends a comment and finds it stored.
 * The class keeps one StubServer and Store for all its tests and points the app's local host
 * property at the server. The route's launch is caught by Robolectric's application shadow, and
 * the caught intent is then used to build the detail activity.
 */
package com.syvero.hotel.find;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.find.v.activity.FindArticleDetailActivity;
import com.syvero.hotel.model.user;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.libs.base.config.EnvironmentProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.foundation.FoundationContextHolder;
import stubserver.Store;
import stubserver.StubServer;

/** Route discovery/articleDetail shows the stored article, and a comment sent there is stored. */
@RunWith(RobolectricTestRunner.class)
public class FindArticleDetailTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        // Set before any activity exists, so the detail screen's requests reach this stub.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so later test classes do not inherit this server's address.
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void theArticleShowsAndTakesAComment() throws Exception {
        Store.User author = store.addUser("13800000083", "secret1");
        Store.User reader = store.addUser("13800000084", "secret1");
        Store.Article article = store.addArticle(author, "古镇民宿");
        // The content is set on the stored article after it is added; the server serves the
        // article from these fields.
        article.content = "推开窗就是小河";
        SyveRoApplication.getInstance().setUser(new user(reader.userID, store.login(reader)));

        Application app = RuntimeEnvironment.getApplication();
        // FoundationContextHolder is given the application before the route is opened.
        FoundationContextHolder.setContext(app);
        UrlRouter.open(app, "syvero://discovery/articleDetail?id=" + article.id);
        // Under Robolectric no activity actually starts, so the intent the route started is read
        // back from the application shadow.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FindArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        FindArticleDetailActivity activity = Robolectric.buildActivity(FindArticleDetailActivity.class, next).setup().get();
        TextView title = activity.findViewById(com.syvero.tav.R.id.tv_article_title);
        // The title arrives with the server's reply, so the test polls the main looper until it
        // shows.
        waitUntil(() -> "古镇民宿".contentEquals(title.getText()));
        assertEquals("推开窗就是小河", ((TextView) activity.findViewById(com.syvero.tav.R.id.tv_article_content)).getText().toString());

        ((EditText) activity.findViewById(com.syvero.tav.R.id.et_article_comment)).setText("想去住");
        activity.findViewById(com.syvero.tav.R.id.tv_send_comment).performClick();
        // commentsOf with 0 reads the article's top-level comments; exactly one is expected once
        // the send reply is handled.
        waitUntil(() -> store.commentsOf(article.id, 0).size() == 1);
        assertEquals("想去住", store.commentsOf(article.id, 0).get(0).content);
        // The comment is stored under the logged-in reader's id, taken from the login set on the
        // application.
        assertEquals(reader.userID, store.commentsOf(article.id, 0).get(0).userId);
    }
}
