package com.syvero.house.publish.post;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.activity.NewHouseUploadPhotosActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** The photo step, opened from the listing hub, lists the house's photo categories from stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class HousePhotosTest {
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
    public void theStoredPhotoCategoriesAreListed() throws Exception {
        Store.User merchant = store.addUser("13800000074", "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        house.name = "湖畔小院";
        merchant.houses.add(house);
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));

        // The extras HousePostNavFragment.openUploadPhotos puts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHouseUploadPhotosActivity.class)
                .putExtra("houseUnitId", house.unitGuid).putExtra("draft", true)
                .putExtra("liveShotEntrance", 0).putExtra("liveShotUrl", (String) null);
        NewHouseUploadPhotosActivity activity = Robolectric.buildActivity(NewHouseUploadPhotosActivity.class, intent).setup().get();
        RecyclerView photos = activity.findViewById(R.id.vertical_recyclerView);
        // One cell per stored category, between the list's header row and its bottom row.
        waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() > 2);
        assertEquals(store.photoCategories.size() + 2, photos.getAdapter().getItemCount());
    }
}
