/*
 * Drives UploadPhotoAdapter inside a two-column touch grid to check what a drag does to the cover
 * layouts. The adapter is switched to edit mode and laid out on the main looper. Then its
 * onItemMove is called directly with the holders at positions 0 and 1, with no touch gesture.
 * After the move, the dragged holder must show only its small layout and the other holder its
 * large one.
 */
package com.syvero.publishhouse.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.publishhouse.model.business.HouseImageModel;
import com.syvero.publishhouse.view.RecyclerViewItemTouchHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The drag-to-sort photo list of the upload photos page. */
@RunWith(RobolectricTestRunner.class)
public class UploadPhotoAdapterTest {

    /** The cover dragged down one slot turns into a tile; the photo moved up becomes the only cover. */
    @Test
    public void theCoverDraggedDownOneSlotBecomesATile() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // The layout manager takes the RecyclerView itself as well as a span count of two.
        list.setLayoutManager(new RecyclerViewItemTouchHelper.TouchGridLayoutManager(activity, 2, list));
        UploadPhotoAdapter adapter = new UploadPhotoAdapter(activity,
                new ArrayList<>(Arrays.asList(new HouseImageModel(), new HouseImageModel(), new HouseImageModel())), null);
        list.setAdapter(adapter);
        adapter.setEditMode(true);
        activity.setContentView(list);
        // Idling the main looper lets the RecyclerView lay out, so holders for positions 0 and 1
        // exist when they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        UploadPhotoAdapter.ItemViewHolder cover = (UploadPhotoAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(0);
        UploadPhotoAdapter.ItemViewHolder second = (UploadPhotoAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(1);
        // No layout pass follows this call, so the visibility changes asserted below must be made
        // on these same holder objects during onItemMove itself.
        adapter.onItemMove(list, cover, second);
        assertEquals(View.GONE, cover.upload_photo_larger_root_layout.getVisibility());
        assertEquals(View.VISIBLE, cover.upload_photo_min_root_layout.getVisibility());
        assertEquals(View.VISIBLE, second.upload_photo_larger_root_layout.getVisibility());
    }
}
