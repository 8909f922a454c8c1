/*
 * Drives the review page's photo route end to end under Robolectric. It grants storage permissions
 * and subscribes to the photo-selected event. It then resolves the route URI into an intent and
 * starts the screen, which must at once start the album for a result. A real PNG is written to the
 * cache and its path is fed back as the album's result. The event must then carry the photo's path
 * and pixel size, and the screen must be finishing. The subscription is made before the screen
 * starts, so no event is missed, and it is removed at the end.
 */
package com.syvero.hotel.business.profile.newComment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.business.profile.comment.activity.Album4CommentActivity;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The review page's photo link (route commentPhoto, album) opens the album; the photo picked there goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class CommentPhotoTest {

    @Test
    public void thePhotoPickedInTheAlbumGoesBackToTheReviewPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front because the assertion below expects the album to
        // be the next activity started, not a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        // Holds the payload of the last event: the handler writes it and the checks read it. It
        // stays null if no event fires, and then sent.get() on the last lines throws.
        AtomicReference<JSONObject> sent = new AtomicReference<>();
        CtripEventCenter.getInstance().register(this, "SyveRoCommentPhotoSelected", (name, data) -> sent.set(data));

        Intent route = Routers.resolve(app, Uri.parse("syvero://commentPhoto?type=2&maxSelectCount=3"));
        ActivityController<OpenCameraAndGalleryActivity> controller = Robolectric.buildActivity(OpenCameraAndGalleryActivity.class, route).setup();
        OpenCameraAndGalleryActivity screen = controller.get();
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Album4CommentActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(3, album.intent.getIntExtra("size", 0)); // as many as the page still takes

        File photo = new File(app.getCacheDir(), "stay.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 bitmap compressed to PNG gives a real, decodable file, so the width 40
            // and height 30 asserted below match what reading this file yields.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The result is delivered against the same intent the album was started with, so the
        // screen matches it to its own request; dataList carries the picked file paths.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("dataList", picked));

        String photos = sent.get().get("photo").toString(); // the picked photo with its size
        assertTrue(photos, photos.contains("stay.png") && photos.contains("\"width\":40") && photos.contains("\"height\":30"));
        // After sending the photo, the screen finishes itself.
        assertTrue(screen.isFinishing());
        // Removing the subscription and tearing the controller down keep the shared event center
        // and this activity from reaching into other tests.
        CtripEventCenter.getInstance().unregisterAll(this);
        controller.pause().stop().destroy();
    }
}
