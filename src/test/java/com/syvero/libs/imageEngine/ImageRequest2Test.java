/*
 * Checks that an image request with a placeholder puts that placeholder in the view at once, even
 * when round corners are also asked for.
 */
package com.syvero.libs.imageEngine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.syvero.tav.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A request's placeholder shows in the view while its picture loads. */
@RunWith(RobolectricTestRunner.class)
public class ImageRequest2Test {

    @After
    public void tearDownGlide() {
        // Glide keeps a process-wide instance, so it is torn down after each test to start the
        // next one fresh.
        com.bumptech.glide.Glide.tearDown();
    }

    @Test
    public void thePlaceholderShowsAlsoWithRoundCorners() {
        ImageView view = new ImageView(Robolectric.setupActivity(Activity.class));
        ImageEngine.load("http://127.0.0.1:9/house.png").placeholder(R.drawable.base_view_pic_default_140px).roundCorner(6).into(view);
        // Checked right after into() returns, before any load could finish, so the drawable must
        // still be the placeholder resource.
        assertEquals(R.drawable.base_view_pic_default_140px, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
