package com.syvero.hotel.find;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.router.RouterActivity;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.HomeSearch4v6_5Activity;
import com.syvero.hotel.business.product.KeyWordSearchActivity2;
import com.syvero.hotel.find.v.activity.FindHouseLocActivity;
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

/** DISCOVERY-1: the createArticle route opens the editor on a new story; one with no picture is refused; its place picker. */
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
        ActivityController<FindPublishActivity> editor = newStory();
        FindPublishActivity activity = editor.get();
        ((EditText) activity.findViewById(R.id.edit_content)).setText("竹林里的小院，清晨有鸟鸣");
        ((CheckBox) activity.findViewById(2131296850)).setChecked(true); // the community protocol
        activity.findViewById(2131301437).performClick(); // 发布
        ShadowLooper.idleMainLooper();

        assertEquals("上传图片才能发布哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(store.articles.isEmpty());
        editor.pause().stop().destroy();
    }

    /** GUEST-2: the editor's place picker lists the city's places; a keyword matching none is told, the place found is the story's. */
    @Test
    public void aPlaceFoundInThePlacePickerIsTheStorysPlace() throws Exception {
        Store.User author = store.addUser("13800000094", "secret1");
        Store.Unit house = store.addUnit("西湖小院", 300);
        house.cityId = 48;
        Store.Place place = new Store.Place();
        place.unitId = house.unitId;
        place.title = "断桥";
        store.places.add(place);
        SyveRoApplication.getInstance().setUser(new user(author.userID, store.login(author)));
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        ActivityController<FindPublishActivity> editor = newStory();
        FindPublishActivity activity = editor.get();
        activity.findViewById(2131296412).performClick(); // 添加位置
        Intent pick = shadowOf(activity).getNextStartedActivity();
        FindHouseLocActivity picker = Robolectric.buildActivity(FindHouseLocActivity.class, pick).setup().get();
        waitUntil(() -> picker.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) picker.findViewById(R.id.recycler_view)).getChildCount() == 1);
        picker.findViewById(R.id.city).performClick();
        Robolectric.buildActivity(HomeSearch4v6_5Activity.class, shadowOf(picker).getNextStartedActivity()).setup();
        picker.findViewById(R.id.search).performClick();
        Intent find = shadowOf(picker).getNextStartedActivity();
        KeyWordSearchActivity2 search = Robolectric.buildActivity(KeyWordSearchActivity2.class, find).setup().get();
        EditText keyword = search.findViewById(R.id.searchInput);
        keyword.setText("雷峰");
        TextView none = search.findViewById(R.id.no_resutl);
        waitUntil(() -> "当前城市未找到\"雷峰\"".equals(none.getText().toString()));
        keyword.setText("断");
        RecyclerView found = search.findViewById(R.id.resultList);
        waitUntil(() -> found.getChildCount() == 1);
        found.getChildAt(0).findViewById(R.id.headerLayout).performClick();
        shadowOf(picker).receiveResult(find, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("断桥", ((TextView) activity.findViewById(2131296423)).getText().toString());
        editor.pause().stop().destroy();
    }

    /** The editor on a new story, as the createArticle link opens it through the router's activity (a method route). */
    private static ActivityController<FindPublishActivity> newStory() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("syvero://discovery/createArticle?fromType=0"));
        ActivityController<RouterActivity> router = Robolectric.buildActivity(RouterActivity.class, link).setup();
        Intent next = shadowOf(router.get()).getNextStartedActivity();
        router.pause().stop().destroy();
        ActivityController<FindPublishActivity> editor = Robolectric.buildActivity(FindPublishActivity.class, next).setup();
        waitUntil(() -> editor.get().findViewById(R.id.edit_content) != null);
        return editor;
    }
}
