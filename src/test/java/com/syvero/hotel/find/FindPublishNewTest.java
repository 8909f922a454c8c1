package com.syvero.hotel.find;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;

import com.github.mzule.activityrouter.router.RouterActivity;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.find.v.activity.FindPublishActivity;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;

import ctrip.foundation.FoundationContextHolder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** DISCOVERY-1: the createArticle route opens the editor on a new story; one with no picture is refused. */
@RunWith(RobolectricTestRunner.class)
public class FindPublishNewTest {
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
    public void aNewArticleWithNoPictureIsNotPublished() throws Exception {
        Store.User author = store.addUser("13800000093", "secret1");
        SyveRoApplication.getInstance().setUser(new user(author.userID, store.login(author)));
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // The link reaches the router's activity, which runs the method route: the editor for a new story.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("syvero://discovery/createArticle?fromType=0"));
        ActivityController<RouterActivity> router = Robolectric.buildActivity(RouterActivity.class, link).setup();
        Intent next = shadowOf(router.get()).getNextStartedActivity();
        ActivityController<FindPublishActivity> editor = Robolectric.buildActivity(FindPublishActivity.class, next).setup();
        FindPublishActivity activity = editor.get();
        waitUntil(() -> activity.findViewById(R.id.edit_content) != null);
        ((EditText) activity.findViewById(R.id.edit_content)).setText("竹林里的小院，清晨有鸟鸣");
        ((CheckBox) activity.findViewById(2131296850)).setChecked(true); // the community protocol
        activity.findViewById(2131301437).performClick(); // 发布
        ShadowLooper.idleMainLooper();

        assertEquals("上传图片才能发布哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(store.articles.isEmpty());
        editor.pause().stop().destroy();
        router.pause().stop().destroy();
    }
}
