/*
 * Opens the photo picker route as the review page does and feeds back a picked image file, then
 * checks what is sent on the event center. pick() registers this test as a listener, builds the
 * screen, checks the system pick intent it starts, writes a PNG of the asked size to the cache
 * directory, and returns it as the picker's result. A photo of 900 by 700 is sent with its size,
 * and one of 40 by 30 is refused with a toast. In both cases the screen finishes. tearDown relies
 * on pick() having set the controller.
 */
package com.syvero.hotel.business.profile.newComment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.github.mzule.activityrouter.router.Routers;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The review page's system photo picker (route photoPickerCRN) sends the picked photo back to the page. */
@RunWith(RobolectricTestRunner.class)
public class CommentGalleryTest {
    /**
     * Holds the last payload of the photo event; it stays null if nothing was sent.
     */
    private final AtomicReference<JSONObject> sent = new AtomicReference<>();
    /**
     * Set by pick(); tearDown uses it, so every test must call pick() first.
     */
    private ActivityController<CommentGalleryActivity> controller;

    @After
    public void tearDown() {
        // Unregistering stops this instance from receiving the events of later tests.
        CtripEventCenter.getInstance().unregisterAll(this);
        controller.pause().stop().destroy();
    }

    /** Opens the route as the page does, picks a photo of w x h in the system picker; returns the screen. */
    private CommentGalleryActivity pick(int w, int h) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The listener must be registered before the result is fed back, because the result is
        // what posts the event.
        CtripEventCenter.getInstance().register(this, "SyveRoCommentPhotoSelected", (name, data) -> sent.set(data));
        Intent route = Routers.resolve(app, Uri.parse("syvero://photoPickerCRN?maxSelectCount=1&systemStyle=1&noCache=1"));
        controller = Robolectric.buildActivity(CommentGalleryActivity.class, route).setup();
        CommentGalleryActivity screen = controller.get();
        // setup() has already started the picker; the test takes its recorded intent.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.getAction());
        // The photo picker cancels at once on a max of 1; a single pick goes without the extra.
        assertFalse(picker.intent.hasExtra(MediaStore.EXTRA_PICK_IMAGES_MAX));

        // The width in the file name keeps the two tests' files apart.
        File photo = new File(app.getCacheDir(), "stay" + w + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the quality of 100 has no effect; the file keeps the exact size
            // given.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is sent back to the screen with the file's URI as the picked data.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return screen;
    }

    @Test
    public void thePickedPhotoGoesBackToTheReviewPage() throws Exception {
        CommentGalleryActivity screen = pick(900, 700);
        String photos = sent.get().get("photo").toString();
        // The sent size has to match the bitmap that was written, 900 by 700.
        assertTrue(photos, photos.contains("\"width\":900") && photos.contains("\"height\":700"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPhotoBelowTheLeastSizeIsRefused() throws Exception {
        CommentGalleryActivity screen = pick(40, 30);
        // 40 by 30 is below the required minimum; startsWith leaves room for text after the
        // message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("照片质量不合规，需大于800*600像素"));
        // A refused photo posts no event.
        assertNull(sent.get());
        // The screen finishes even when it refuses the photo.
        assertTrue(screen.isFinishing());
    }
}
