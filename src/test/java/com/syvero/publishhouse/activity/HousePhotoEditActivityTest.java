/*
 * Checks that the photo edit screen fills its description box from the photo it was opened for,
 * when it is started through HousePhotoEditActivity.startPhotoEdit as the photo list starts it.
 * The intent that the helper fires from a bare host activity is captured and then used to build
 * the edit screen.
 */
package com.syvero.publishhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.business.HouseImageModel;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

/** The photo edit screen, opened as the photo list opens it for a clicked photo. */
@RunWith(RobolectricTestRunner.class)
public class HousePhotoEditActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The stub server's base URL goes into the system property before any activity is built.
        // It is cleared after the class, so later classes don't pick up the address of a stopped
        // server.
        server = StubServer.start(0, new Store());
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void theClickedPhotosDescriptionIsShown() {
        HouseImageModel photo = new HouseImageModel();
        photo.pictureExplain = "临湖阳台";
        HouseImageContent content = new HouseImageContent();
        content.houseImages = new ArrayList<>();
        content.houseImages.add(photo);
        // A bare Activity does the launching, and its shadow records the started intent instead of
        // running it, so the test can build the target itself.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        HousePhotoEditActivity.startPhotoEdit(list, content, 0, 127);
        HousePhotoEditActivity edit = Robolectric.buildActivity(HousePhotoEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The box shows the pictureExplain of the model at index 0, the only photo in content.
        assertEquals("临湖阳台", ((EditText) edit.findViewById(R.id.photo_info_edit)).getText().toString());
    }
}
