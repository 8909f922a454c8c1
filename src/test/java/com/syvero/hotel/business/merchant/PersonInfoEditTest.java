/*
 * Edits the logged-in user's profile on PersonInfoEditActivity against the stub server: nickname,
 * city, avatar, and a blank nickname that is refused. Every test adds its own user and makes it
 * current with what store.login returns. It also caches a UserInfo holding only the userID. Before
 * acting, each test waits for the screen to show the stored nickname. Saving goes through
 * head_right_title, and a successful save finishes the screen; the test then reads the stored user
 * or material back from the store. The helpers find the tree picker's list, click an item by its
 * text, and read the text of a showing message dialog.
 */
package com.syvero.hotel.business.merchant;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.publishhouse.view.treepicker.TreePickerDialog;
import com.syvero.tav.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;

/** Editing the nickname on PersonInfoEditActivity over CLIENT /tmsv4/saveUserMaterial. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoEditTest {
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
    public void aChangedNicknameIsSavedAndShownWhenTheScreenOpensAgain() throws Exception {
        Store.User member = store.addUser("13800000151", "secret1");
        // Made current directly, without a login screen.
        SyveRoApplication.getInstance().setUser(new user(member.userID, store.login(member)));
        UserInfo info = new UserInfo();
        info.setUserID(member.userID);
        // Only the userID is cached; the nickname the screen shows comes from the store, as the
        // wait below confirms.
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        PersonInfoEditActivity activity = Robolectric.buildActivity(PersonInfoEditActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.user_name);
        // Waiting for the stored nickname shows that the profile has loaded before it is edited.
        waitUntil(() -> member.nickName.equals(name.getText().toString()));
        assertEquals(member.nickName, name.getText().toString());

        name.performClick();
        ((EditText) activity.findViewById(R.id.edit_username)).setText("小林民宿");
        // head_right_title is the save button for every edit in this class.
        activity.findViewById(R.id.head_right_title).performClick();
        waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The stub server writes the new nickname into the same User object the test holds.
        assertEquals("小林民宿", member.nickName);

        // A second, fresh screen must load the saved name rather than a value kept by the first.
        PersonInfoEditActivity again = Robolectric.buildActivity(PersonInfoEditActivity.class).setup().get();
        TextView shown = again.findViewById(R.id.user_name);
        waitUntil(() -> "小林民宿".equals(shown.getText().toString()));
        assertEquals("小林民宿", shown.getText().toString());
    }

    /** The profile's city is picked from the region tree (province, then its city) and saved by its code. */
    @Test
    public void aCityPickedFromTheRegionsIsSaved() throws Exception {
        Store.User member = store.addUser("13800000154", "secret1");
        SyveRoApplication.getInstance().setUser(new user(member.userID, store.login(member)));
        UserInfo info = new UserInfo();
        info.setUserID(member.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        PersonInfoEditActivity activity = Robolectric.buildActivity(PersonInfoEditActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.user_name);
        waitUntil(() -> member.nickName.equals(name.getText().toString()));
        activity.findViewById(R.id.rl_city_area).performClick();
        // The picker is a dialog fragment; the wait ends once its dialog and list exist.
        waitUntil(() -> regions(activity) != null);
        // Province first, then the city, each found in the list as it stands after the previous
        // pick.
        pick(regions(activity), "浙江");
        pick(regions(activity), "杭州市");
        // The picked city shows in tv_city_hint before anything is saved.
        assertEquals("杭州市", ((TextView) activity.findViewById(R.id.tv_city_hint)).getText().toString());
        activity.findViewById(R.id.head_right_title).performClick();
        waitUntil(activity::isFinishing);
        // Saved by its code rather than its name: the stored material's currentCityId must be
        // 330100.
        assertEquals(330100, store.materialOf(member).currentCityId);
    }

    @Test
    public void aCroppedPhotoIsUploadedAndSavedAsTheAvatar() throws Exception {
        Store.User member = store.addUser("13800000153", "secret1");
        SyveRoApplication.getInstance().setUser(new user(member.userID, store.login(member)));
        UserInfo info = new UserInfo();
        info.setUserID(member.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        // A 4x4 PNG is written to a temp file, so the upload has real image bytes.
        java.io.File photo = java.io.File.createTempFile("avatar", ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }

        PersonInfoEditActivity activity = Robolectric.buildActivity(PersonInfoEditActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.user_name);
        waitUntil(() -> member.nickName.equals(name.getText().toString()));
        // The crop screen hands back the cropped photo (request 1002).
        activity.onActivityResult(1002, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
        // Uploads land in store.uploads keyed by path; the first key builds the URL the avatar
        // must end up with.
        waitUntil(() -> !store.uploads.isEmpty());
        String url = server.baseUrl() + "/uploadfiles/" + store.uploads.keySet().iterator().next();
        // The key must place the file under customeravatar.
        assertTrue(url.contains("/customeravatar/"));
        // The save button is clicked only once it has a listener; performClick on a view without
        // one does nothing.
        waitUntil(() -> activity.findViewById(R.id.head_right_title).hasOnClickListeners());
        activity.findViewById(R.id.head_right_title).performClick();
        waitUntil(activity::isFinishing);
        // The saved picture must be exactly the uploaded file's URL.
        assertEquals(url, member.picture);
    }

    @Test
    public void aRefusedSaveShowsTheServersMessageAndKeepsTheName() throws Exception {
        Store.User member = store.addUser("13800000152", "secret1");
        String before = member.nickName;
        SyveRoApplication.getInstance().setUser(new user(member.userID, store.login(member)));
        UserInfo info = new UserInfo();
        info.setUserID(member.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        PersonInfoEditActivity activity = Robolectric.buildActivity(PersonInfoEditActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.user_name);
        waitUntil(() -> before.equals(name.getText().toString()));
        name.performClick();
        ((EditText) activity.findViewById(R.id.edit_username)).setText("   ");
        activity.findViewById(R.id.head_right_title).performClick();
        // The refusal is expected in a message dialog rather than a toast.
        waitUntil(() -> messageDialogText() != null);
        assertEquals("昵称不能为空", messageDialogText());
        // The stored nickname must stay as it was.
        assertEquals(before, member.nickName);
    }

    /** The region list of the showing tree picker. */
    private static ListView regions(PersonInfoEditActivity activity) {
        // Looks through every fragment for a TreePickerDialog whose dialog exists, and returns
        // null while none has one, which the wait relies on.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TreePickerDialog && ((TreePickerDialog) f).getDialog() != null) {
                return ((TreePickerDialog) f).getDialog().findViewById(R.id.listView);
            }
        }
        return null;
    }

    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by their string form; when no item matches, pick returns without
            // clicking anything.
            if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // Passes the item's view and its position, with the position also used as the id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
    }

    /** The text of the showing one-button message dialog (a loading dialog may have been shown after it). */
    private static String messageDialogText() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a showing dialog with a non-empty message view counts, and the first one found
            // is returned.
            TextView message = dialog.isShowing() ? dialog.findViewById(R.id.message) : null;
            if (message != null && message.getText().length() > 0) {
                return message.getText().toString();
            }
        }
        return null;
    }
}
