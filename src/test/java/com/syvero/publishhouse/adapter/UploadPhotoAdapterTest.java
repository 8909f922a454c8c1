package com.syvero.publishhouse.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.publishhouse.model.business.HouseImageModel;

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
        // Rows are placed but not measured: the row layout holds the images in FrameLayouts, which
        // do not take the RelativeLayout params the adapter gives them.
        list.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
            }

            @Override
            public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
            }
        });
        UploadPhotoAdapter adapter = new UploadPhotoAdapter(activity,
                new ArrayList<>(Arrays.asList(new HouseImageModel(), new HouseImageModel(), new HouseImageModel())), null);
        list.setAdapter(adapter);
        adapter.setEditMode(true);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        UploadPhotoAdapter.ItemViewHolder cover = (UploadPhotoAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(0);
        UploadPhotoAdapter.ItemViewHolder second = (UploadPhotoAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(1);
        adapter.onItemMove(list, cover, second);
        assertEquals(View.GONE, cover.upload_photo_larger_root_layout.getVisibility());
        assertEquals(View.VISIBLE, cover.upload_photo_min_root_layout.getVisibility());
        assertEquals(View.VISIBLE, second.upload_photo_larger_root_layout.getVisibility());
    }
}
