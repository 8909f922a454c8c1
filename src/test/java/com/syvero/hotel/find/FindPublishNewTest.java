/*
 * Robolectric tests for writing a new story through the createArticle route, against a stub server
 * started afresh for each test. openEditor logs a new author in, follows the link through the
 * router's activity, and builds the editor from the intent the router started. writeAndPublish
 * types text, ticks the protocol box and presses publish. The tests cover publishing with no
 * picture, a camera photo that is uploaded and published, the place picker with its keyword
 * search, and editor recreation. The @After teardown uses both controllers, so every test must
 * call openEditor first, and every test here does.
 */
package com.syvero.hotel.find;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.router.RouterActivity;
import com.syvero.hotel.FileProviderRoots;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.HomeSearch4v6_5Activity;
import com.syvero.hotel.business.product.KeyWordSearchActivity2;
import com.syvero.hotel.find.v.activity.FindHouseLocActivity;
import com.syvero.hotel.find.v.activity.FindPublishActivity;
import com.syvero.hotel.find.v.fragment.FindPublishFragment;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.utils.StorageUtils;

import ctrip.foundation.FoundationContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The createArticle route opens the editor on a new story; a photo taken in its gallery is uploaded and published with it, one with no picture is refused; its place picker and the picker's keyword box. */
@RunWith(RobolectricTestRunner.class)
public class FindPublishNewTest {
    private StubServer server;
    private Store store;

    @Before
    public void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        // Set before the router and editor run so their requests reach this test's server.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    /**
     * Set by openEditor and kept so that stop() can take both activities down.
     */
    private ActivityController<RouterActivity> router;
    private ActivityController<FindPublishActivity> editor;

    @After
    public void stop() {
        // The activities are destroyed before the server is stopped, so no screen is left issuing
        // requests to a stopped server.
        editor.pause().stop().destroy();
        router.pause().stop().destroy();
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /** Logs the author in and follows the link to the editor for a new story (over it, the gallery to pick from). */
    private FindPublishActivity openEditor(String phone) throws Exception {
        Store.User author = store.addUser(phone, "secret1");
        SyveRoApplication.getInstance().setUser(new user(author.userID, store.login(author)));
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // The link reaches the router's activity, which runs the method route: the editor for a new story.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("syvero://discovery/createArticle?fromType=0"));
        router = Robolectric.buildActivity(RouterActivity.class, link).setup();
        // Under Robolectric the router's launch is only recorded, so the editor's intent is read
        // from the router's shadow.
        Intent next = shadowOf(router.get()).getNextStartedActivity();
        editor = Robolectric.buildActivity(FindPublishActivity.class, next).setup();
        FindPublishActivity activity = editor.get();
        // The editor's content box may not exist right after setup, so openEditor returns only
        // once it is found.
        waitUntil(() -> activity.findViewById(R.id.edit_content) != null);
        return activity;
    }

    /**
     * Types the story text, ticks the protocol box and presses publish; it does not wait for any
     * reply.
     */
    private static void writeAndPublish(FindPublishActivity activity) {
        ((EditText) activity.findViewById(R.id.edit_content)).setText("竹林里的小院，清晨有鸟鸣");
        ((CheckBox) activity.findViewById(2131296850)).setChecked(true); // the community protocol
        activity.findViewById(2131301437).performClick(); // 发布
    }

    @Test
    public void aNewArticleWithNoPictureIsNotPublished() throws Exception {
        FindPublishActivity activity = openEditor("13800000093");
        writeAndPublish(activity);
        // Runs the pending main-thread work so the refusal toast has been posted before it is
        // read.
        ShadowLooper.idleMainLooper();

        assertEquals("上传图片才能发布哦！", ShadowToast.getTextOfLatestToast());
        // Nothing reached the store: the refusal happens before any save request.
        assertTrue(store.articles.isEmpty());
    }

    @Test
    public void aPhotoTakenInTheGalleryIsUploadedAndPublished() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The gallery is opened over the editor, and these permissions are granted up front.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        FindPublishActivity activity = openEditor("13800000094");
        FileProviderRoots.forget();
        // The gallery's first cell takes a photo; the camera writes it where the gallery asked.
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_images);
        waitUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        // Taking the intent as started for result keeps its request code, which receiveResult
        // below needs to route the result back.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The camera is told where to write. The file name is the URI's last path segment, put
        // under the app's camera directory.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(StorageUtils.getDirectory(app, "camera"), photo.getLastPathSegment()))) {
            // A real 900×700 PNG is written so the picture the editor reads and uploads is a valid
            // image.
            Bitmap.createBitmap(900, 700, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data intent; the editor finds the photo at the output location it
        // asked for.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // The picture in the editor shows its delete mark once its upload is done.
        RecyclerView pictures = activity.findViewById(R.id.recycler_view);
        // Publishing is held until the picture's upload has finished, which the visible delete
        // mark on the first cell shows.
        waitUntil(() -> pictures.getChildCount() > 1 && pictures.getChildAt(0).findViewById(R.id.delete_button).getVisibility() == View.VISIBLE);
        writeAndPublish(activity);
        // Read under the store's lock, as the save writes the article while holding it; the first
        // stored article must be published (status 1).
        waitUntil(() -> {
            synchronized (store) {
                return !store.articles.isEmpty() && store.articles.values().iterator().next().status == 1;
            }
        });
        // The publish's reply closes the editor.
        waitUntil(activity::isFinishing);
        Store.Article article = store.articles.values().iterator().next();
        assertEquals("竹林里的小院，清晨有鸟鸣", article.content);
        // The stored picture's url must point into the upload directory, which shows that the
        // uploaded file's address was published rather than the local one. On failure, the message
        // prints the images.
        assertTrue(article.images.toString(), article.images.get(0).get("url").getAsString().contains("/uploadfiles/discoveryimage/"));
    }

    /** The editor's place picker lists the city's places; a keyword matching none is told, the place found is the story's. */
    @Test
    public void aPlaceFoundInThePlacePickerIsTheStorysPlace() throws Exception {
        // One unit with one place attached by unitId. The unit's cityId is set to the value the
        // picker and search are expected to look in.
        Store.Unit house = store.addUnit("西湖小院", 300);
        house.cityId = 48;
        Store.Place place = new Store.Place();
        place.unitId = house.unitId;
        place.title = "断桥";
        store.places.add(place);
        FindPublishActivity activity = openEditor("13800000095");
        activity.findViewById(2131296412).performClick(); // 添加位置
        // The place picker's start is read from the editor's shadow and then built by hand.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        FindHouseLocActivity picker = Robolectric.buildActivity(FindHouseLocActivity.class, pick).setup().get();
        // The picker's list must show exactly the one seeded place before the search is opened.
        waitUntil(() -> picker.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) picker.findViewById(R.id.recycler_view)).getChildCount() == 1);
        picker.findViewById(R.id.city).performClick();
        // The city search opens (and closes: while it is in front, IM notices are held back).
        Robolectric.buildActivity(HomeSearch4v6_5Activity.class, shadowOf(picker).getNextStartedActivity()).setup().pause().stop().destroy();
        picker.findViewById(R.id.search).performClick();
        Intent find = shadowOf(picker).getNextStartedActivity();
        KeyWordSearchActivity2 search = Robolectric.buildActivity(KeyWordSearchActivity2.class, find).setup().get();
        EditText keyword = search.findViewById(R.id.searchInput);
        // No place contains 雷峰, so the not-found line names the keyword.
        keyword.setText("雷峰");
        TextView none = search.findViewById(R.id.no_resutl);
        waitUntil(() -> "当前城市未找到\"雷峰\"".equals(none.getText().toString()));
        // 断 matches the one seeded place, 断桥, so exactly one result row appears.
        keyword.setText("断");
        RecyclerView found = search.findViewById(R.id.resultList);
        waitUntil(() -> found.getChildCount() == 1);
        found.getChildAt(0).findViewById(R.id.headerLayout).performClick();
        // Results are passed back by hand, from the search to the picker and then from the picker
        // to the editor. The picker's result exists only after it has received the search's, so
        // the order matters.
        shadowOf(picker).receiveResult(find, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The place label on the editor shows the chosen place's title.
        assertEquals("断桥", ((TextView) activity.findViewById(2131296423)).getText().toString());
    }

    /** The keyword box emptied after a word found nowhere: the not-found line goes, the guess-you-like list is back. */
    @Test
    public void emptyingTheKeywordBoxHidesTheNotFoundLine() throws Exception {
        Store.Unit house = store.addUnit("西湖小院", 300);
        house.cityId = 48;
        Store.Place place = new Store.Place();
        place.unitId = house.unitId;
        place.title = "断桥";
        store.places.add(place);
        FindPublishActivity activity = openEditor("13800000096");
        activity.findViewById(2131296412).performClick(); // 添加位置
        FindHouseLocActivity picker = Robolectric.buildActivity(FindHouseLocActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitUntil(() -> picker.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) picker.findViewById(R.id.recycler_view)).getChildCount() == 1);
        picker.findViewById(R.id.search).performClick();
        KeyWordSearchActivity2 search = Robolectric.buildActivity(KeyWordSearchActivity2.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        EditText keyword = search.findViewById(R.id.searchInput);
        keyword.setText("雷峰");
        TextView none = search.findViewById(R.id.no_resutl);
        waitUntil(() -> "当前城市未找到\"雷峰\"".equals(none.getText().toString()));
        // isShown also needs every ancestor visible, so this checks that the line is really on
        // screen.
        assertTrue(none.isShown());
        // Emptying the box must take effect right away: it is checked with no wait or idle.
        keyword.setText("");
        assertFalse(none.isShown());
        assertFalse(search.findViewById(R.id.resultList).isShown());
        // With the box empty, the result list is hidden and the scroll view holding the
        // suggestions is shown again.
        assertTrue(search.findViewById(R.id.nestedscrollview).isShown());
    }

    @Test
    public void aRecreatedEditorHoldsOnePublishPage() throws Exception {
        // The returned activity is not used; the editor controller that openEditor stored is
        // recreated instead.
        openEditor("13800000097");
        // A rotation recreates the editor from its saved state.
        FindPublishActivity activity = editor.recreate().get();
        int pages = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindPublishFragment) {
                pages++;
            }
        }
        assertEquals(1, pages);
    }

    @Test
    public void aRecreatedEditorHoldsOneEditorPage() throws Exception {
        openEditor("13800000098");
        FindPublishActivity activity = editor.recreate().get();
        // Runs pending main-thread work so fragments restored after recreation are attached before
        // they are counted.
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindPublishFragment) {
                // Each publish page must hold exactly one child fragment after recreation.
                assertEquals(1, f.getChildFragmentManager().getFragments().size());
            }
        }
    }
}
