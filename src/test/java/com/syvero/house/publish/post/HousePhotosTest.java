/*
 * Robolectric tests of NewHouseUploadPhotosActivity, run against a per-class stub server whose
 * store holds sheets, uploaded files and photo categories. addPhotos seeds a sheet with JSON photo
 * entries whose URLs point at that server. firstPhoto reads the page's private cell list to get
 * the first photo model it shows. Each page test opens the activity with the hub's extras, waits
 * for the recycler to fill, then drives the bottom bar or the save button and reads the sheet back
 * from the store. The last test only round-trips a picked gallery model through Java
 * serialization.
 */
package com.syvero.house.publish.post;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.house.publish.post.v.view.PublishHouseBottomView;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.activity.NewHouseUploadPhotosActivity;
import com.syvero.publishhouse.model.business.GalleryImageSelectedModel;
import com.syvero.publishhouse.model.business.HouseCellModel;
import com.syvero.publishhouse.model.business.HouseImageModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;
import stubserver.StubServer;

/** The photo step, opened from the listing hub, lists the house's photo categories from stubs/server; a draft's publishing bar sends it on. */
@RunWith(RobolectricTestRunner.class)
public class HousePhotosTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server picks its own port, so the property holding the base URL is set only after
        // start returns.
        store = new Store();
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /** A draft's bar reads its buttons and step from the reply; 下一步 saves its six photos and goes back. */
    @Test
    public void aDraftsPhotosAreListedAndSentOnFromItsBar() throws Exception {
        Store.User merchant = store.addUser("13800000074", "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        house.name = "湖畔小院";
        merchant.houses.add(house);
        // Six photos are seeded, spread over three categories by addPhotos.
        addPhotos(house, 6);
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));

        // The extras HousePostNavFragment.openUploadPhotos puts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHouseUploadPhotosActivity.class)
                .putExtra("houseUnitId", house.unitGuid).putExtra("draft", true)
                .putExtra("liveShotEntrance", 0).putExtra("liveShotUrl", (String) null);
        NewHouseUploadPhotosActivity activity = Robolectric.buildActivity(NewHouseUploadPhotosActivity.class, intent).setup().get();
        RecyclerView photos = activity.findViewById(R.id.vertical_recyclerView);
        // One cell per stored category, between the list's header row and its bottom row.
        waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() > 2);
        // For example, 3 stored categories would give 3 + 2 = 5 items.
        assertEquals(store.photoCategories.size() + 2, photos.getAdapter().getItemCount());
        PublishHouseBottomView bar = activity.findViewById(R.id.bottom_button);
        // The label, step count included, comes from the reply and is matched exactly.
        assertEquals("(5/5)下一步", bar.getRightButton().getText().toString());
        // The bar's second child is a group whose first child carries the save-and-exit label.
        assertEquals("保存并退出", ((TextView) ((ViewGroup) bar.getChildAt(1)).getChildAt(0)).getText().toString());
        store.sheetOf(house).photos.clear(); // read back from the save
        // The sheet was emptied just before, so this click must resend all six photos for the
        // count read afterwards to be 6.
        bar.getRightButton().performClick();
        // The page finishing is the sign that the save's reply has come back.
        waitUntil(() -> activity.isFinishing());
        assertEquals(6, store.sheetOf(house).photos.size());
    }

    /**
     * A house on sale with seven photos: the first deleted (its cross) and 保存 saves the six left; with
     * one more deleted the page asks for six and the store keeps six.
     */
    @Test
    public void thePhotosLeftAreSaved() throws Exception {
        Store.User merchant = store.addUser("13800000075", "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        // Status 2 together with draft false opens the page in its editing form, which has the
        // btn_edit_house_save button.
        house.status = 2;
        merchant.houses.add(house);
        // Seven photos are seeded, so one can be removed and six still remain.
        addPhotos(house, 7);
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHouseUploadPhotosActivity.class)
                .putExtra("houseUnitId", house.unitGuid).putExtra("draft", false)
                .putExtra("liveShotEntrance", 0).putExtra("liveShotUrl", (String) null);
        NewHouseUploadPhotosActivity activity = Robolectric.buildActivity(NewHouseUploadPhotosActivity.class, intent).setup().get();
        RecyclerView photos = activity.findViewById(R.id.vertical_recyclerView);
        waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() > 2);

        // the cross on the page's first photo (its cell calls the page's onItemDetele with the photo)
        activity.onItemDetele(0, 0, firstPhoto(activity));
        activity.findViewById(R.id.btn_edit_house_save).performClick();
        // The store only changes when the save request arrives, so the test waits for the count to
        // reach six.
        waitUntil(() -> store.sheetOf(house).photos.size() == 6);
        assertEquals(6, store.sheetOf(house).photos.size());
        // addPhotos gives photo 1 a small URL ending in /1s.jpg, so its absence shows that the
        // first photo was the one dropped.
        assertFalse(store.sheetOf(house).photos.toString().contains("/1s.jpg"));

        // Five photos are now left. The toast is read right after the click, without waiting, and
        // the store still holds the six from the first save.
        activity.onItemDetele(0, 0, firstPhoto(activity));
        activity.findViewById(R.id.btn_edit_house_save).performClick();
        assertEquals("至少上传6张照片，目前尚未达标哟", ShadowToast.getTextOfLatestToast());
        assertEquals(6, store.sheetOf(house).photos.size());
        // the first save's reply closes the page
        waitUntil(activity::isFinishing);
        // The page is finished explicitly once the first save's close has been observed.
        activity.finish();
    }

    /**
     * A photo whose file another merchant's house holds: 保存 marks it and saves nothing, 保存 again asks
     * to delete it first; once it is deleted 保存 saves the six left.
     */
    @Test
    public void aPhotoAnotherHouseHoldsIsFlagged() throws Exception {
        // A second merchant's house is set up first: its sheet points at dup/1.jpg, whose bytes
        // are stored under uploads.
        Store.User other = store.addUser("13800000077", "secret1");
        Store.House theirs = new Store.House();
        other.houses.add(theirs);
        // The same bytes are stored again below under another name, so the two files differ in
        // path but match in content.
        byte[] picture = "the same picture".getBytes();
        store.uploads.put("dup/1.jpg", picture);
        JsonObject held = new JsonObject();
        held.addProperty("pictureURL", server.baseUrl() + "/uploadfiles/dup/1.jpg");
        store.sheetOf(theirs).photos.add(held);

        Store.User merchant = store.addUser("13800000076", "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        house.status = 2;
        merchant.houses.add(house);
        addPhotos(house, 7);
        // the first photo is the same picture, uploaded again (its small url as the app makes it)
        store.uploads.put("dup/2.jpg", picture);
        // The photo added first by addPhotos has its big and small URLs replaced in place, so it
        // now points at the re-uploaded copy.
        store.sheetOf(house).photos.get(0).addProperty("pictureURL", server.baseUrl() + "/uploadfiles/dup/2.jpg");
        store.sheetOf(house).photos.get(0).addProperty("smallPicURL", server.baseUrl() + "/uploadfiles/dup/2_s.jpg");
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHouseUploadPhotosActivity.class)
                .putExtra("houseUnitId", house.unitGuid).putExtra("draft", false)
                .putExtra("liveShotEntrance", 0).putExtra("liveShotUrl", (String) null);
        NewHouseUploadPhotosActivity activity = Robolectric.buildActivity(NewHouseUploadPhotosActivity.class, intent).setup().get();
        RecyclerView photos = activity.findViewById(R.id.vertical_recyclerView);
        waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() > 2);

        // This reference is taken before saving and is the same model the page flags: isDuplicate
        // is set on it once the first save's check returns.
        HouseImageModel copy = firstPhoto(activity);
        activity.findViewById(R.id.btn_edit_house_save).performClick();
        waitUntil(() -> copy.isDuplicate);
        // A second save while the flag is set is refused with a toast, and the store still holds
        // all seven photos.
        activity.findViewById(R.id.btn_edit_house_save).performClick();
        assertEquals("请先删除重复照片后保存", ShadowToast.getTextOfLatestToast());
        assertEquals(7, store.sheetOf(house).photos.size());

        // Deleting the flagged model leaves six photos, enough for the save to go through and
        // close the page.
        activity.onItemDetele(0, 0, copy);
        activity.findViewById(R.id.btn_edit_house_save).performClick();
        waitUntil(activity::isFinishing);
        // None of the saved photos may still reference the dup/2 files.
        assertFalse(store.sheetOf(house).photos.toString().contains("dup/2"));
        activity.finish();
    }

    /** A picked gallery photo survives a round trip through serialization with its uri. */
    @Test
    public void aPickedPhotoSerializesWithItsUri() throws Exception {
        // android.net.Uri is Parcelable but not Serializable, so writeObject would throw
        // NotSerializableException unless the model writes its uri in some other form. The test
        // checks that an equal uri comes back.
        GalleryImageSelectedModel picked = new GalleryImageSelectedModel();
        picked.uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The object is written into a byte buffer and read straight back from it, with no file
        // involved.
        new ObjectOutputStream(bytes).writeObject(picked);
        Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(picked.uri, ((GalleryImageSelectedModel) back).uri);
    }

    /**
     * Appends count photos numbered from 1. Each gets a full URL ending in the number and a small
     * URL ending in the number plus s. The category comes from the number: 1–3 get 1, 4–5 get 2
     * and the rest get 3, so count 7 gives 1,1,1,2,2,3,3.
     */
    private static void addPhotos(Store.House house, int count) {
        for (int i = 1; i <= count; i++) {
            JsonObject photo = new JsonObject();
            photo.addProperty("pictureURL", server.baseUrl() + "/uploadfiles/house/" + i + ".jpg");
            photo.addProperty("smallPicURL", server.baseUrl() + "/uploadfiles/house/" + i + "s.jpg");
            photo.addProperty("enumPictureCategory", i <= 3 ? 1 : i <= 5 ? 2 : 3);
            store.sheetOf(house).photos.add(photo);
        }
    }

    /**
     * Reads the private mHouseCellModelList by reflection and returns the first image of the first
     * cell that has any images. Optional.get throws NoSuchElementException when no cell has
     * images.
     */
    private static HouseImageModel firstPhoto(NewHouseUploadPhotosActivity activity) {
        List<HouseCellModel> cells = ReflectionHelpers.getField(activity, "mHouseCellModelList");
        return cells.stream().filter(c -> c.imageVos != null && !c.imageVos.isEmpty()).findFirst().get().imageVos.get(0);
    }
}
