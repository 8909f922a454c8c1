package com.syvero.hotel.common.camera.cover;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.syvero.hotel.common.camera.OpenCameraModel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cover strip of the camera screen, whose images turn with the device. */
@RunWith(RobolectricTestRunner.class)
public class CoverListAdapterTest {

    /** After a turn, a fresh view bound to a cover already turned is turned as well. */
    @Test
    public void aFreshViewForATurnedCoverIsTurned() {
        Context context = RuntimeEnvironment.getApplication();
        CoverListAdapter adapter = new CoverListAdapter(context,
                Arrays.asList(new OpenCameraModel.CoverItem(null, null)), 100, 10);
        adapter.createViewRotationAnim(new View(context), 90f, 0);

        View fresh = new View(context);
        adapter.createViewRotationAnim(fresh, 90f, 0);
        assertEquals(90f, fresh.getRotation(), 0f);
    }
}
