package com.syvero.libs.imageGlide;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.syvero.libs.imageEngine.ImageEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Resuming the requests of a picture leaves its load running. */
@RunWith(RobolectricTestRunner.class)
public class GlideImageEngineStrategyTest {

    @After
    public void tearDownGlide() {
        com.bumptech.glide.Glide.tearDown();
    }

    @Test
    public void resumingKeepsTheRunningLoad() {
        ImageView view = new ImageView(Robolectric.setupActivity(Activity.class));
        String url = "http://127.0.0.1:9/house.png";
        ImageEngine.load(url).into(view); // the view has no size yet, so its load waits for one
        ImageEngine.pauseRequests(url, false);
        assertTrue(new DrawableImageViewTarget(view).getRequest().isRunning());
    }
}
