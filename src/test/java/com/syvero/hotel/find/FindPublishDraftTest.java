/*
 * A Robolectric test that opens a stored draft through the publishArticle link, edits its text and
 * publishes it, against a stub server. The link goes through the router's activity, whose started
 * intent is used to build the editor. After the editor is built, the test waits for the draft's
 * text, replaces it, ticks the protocol box and presses publish. It then waits, under the store's
 * lock, for the article's status to become published. The class shares one server and store.
 */
package com.syvero.hotel.find;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.github.mzule.activityrouter.router.RouterActivity;
import com.google.gson.JsonParser;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.find.v.activity.FindPublishActivity;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import ctrip.foundation.FoundationContextHolder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** The publishArticle route opens the author's stored draft in the editor; its edited text is published. */
@RunWith(RobolectricTestRunner.class)
public class FindPublishDraftTest {
    /**
     * Shared by the class, set up once and stopped after the last test.
     */
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        // Set before the editor is built so its requests go to the stub.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so later classes do not inherit this address.
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void aDraftEditedInTheEditorIsPublished() throws Exception {
        Store.User author = store.addUser("13800000083", "secret1");
        Store.Article draft = store.addArticle(author, "莫干山民宿");
        draft.content = "竹林里的小院";
        // Status 0 makes the article a draft; publishing should set it to 1.
        draft.status = 0;
        // The draft carries one picture, which is checked below to still be there after the
        // publish.
        draft.images.add(JsonParser.parseString("{\"url\":\"/a/1.jpg\",\"fullUrl\":\"/a/1.jpg\",\"width\":800,\"height\":600}").getAsJsonObject());
        SyveRoApplication.getInstance().setUser(new user(author.userID, store.login(author)));
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);

        // The link reaches the router's activity (the manifest gives it the app's schemes), which runs the route.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("syvero://publishArticle?articleId=" + draft.id));
        Activity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        // The route's target is only recorded on the router's shadow, and the editor is then built
        // from that intent.
        Intent next = shadowOf(router).getNextStartedActivity();
        FindPublishActivity activity = Robolectric.buildActivity(FindPublishActivity.class, next).setup().get();
        // The draft's content is loaded from the server, so the test waits until the editor shows
        // it.
        waitUntil(() -> activity.findViewById(R.id.edit_content) != null
                && "竹林里的小院".equals(((EditText) activity.findViewById(R.id.edit_content)).getText().toString()));
        ((EditText) activity.findViewById(R.id.edit_content)).setText("竹林里的小院，清晨有鸟鸣");
        ((CheckBox) activity.findViewById(2131296850)).setChecked(true); // the community protocol
        activity.findViewById(2131301437).performClick(); // 发布
        // Read under the store's lock, which the save holds while it writes the article (its status before its pictures).
        waitUntil(() -> {
            synchronized (store) {
                return draft.status == 1;
            }
        });
        // Read after the status wait, so the content and pictures are the ones the save wrote.
        assertEquals("竹林里的小院，清晨有鸟鸣", draft.content);
        // Publishing keeps the draft's single picture; it is neither dropped nor duplicated.
        assertEquals(1, draft.images.size());
    }
}
