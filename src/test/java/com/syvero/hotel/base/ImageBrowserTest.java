package com.syvero.hotel.base;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.product.newUnitDetail.PhotoListActivity;
import com.syvero.hotel.ctrip.router.UnitPhotoBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.foundation.FoundationContextHolder;

/** A picture tapped in the house's photo list opens the image viewer on that picture. */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowserTest {

    @Test
    public void aTappedPictureOpensTheViewerOnIt() {
        // Rows: the 客厅 header, its two pictures, the 卧室 header, its picture, the spacer; the second 客厅 picture.
        PhotoListActivity photos = tapPicture("{title:'客厅',url:'http://127.0.0.1/1.jpg'},{title:'卧室',url:'http://127.0.0.1/2.jpg'},"
                + "{title:'客厅',url:'http://127.0.0.1/3.jpg'}", 2);

        Intent open = shadowOf(photos).getNextStartedActivity();
        assertEquals(NewImageBrowserActivity.class.getName(), open.getComponent().getClassName());
        NewImageBrowserActivity viewer = Robolectric.buildActivity(NewImageBrowserActivity.class, open).setup().get();
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.image_detail_index)).getText().toString());
        assertNotNull(viewer.findViewById(R.id.image_detail_showImage));
    }

    @Test
    public void aPictureThatCannotBeLoadedStillOpensTheViewer() throws Exception {
        // Nothing serves these pictures: the first one's download fails. Rows: the 客厅 header, its picture, the 卧室
        // header, its picture.
        PhotoListActivity photos = tapPicture("{title:'客厅',url:'http://127.0.0.1/1.jpg'},{title:'卧室',url:'http://127.0.0.1/2.jpg'}", 1);

        NewImageBrowserActivity viewer = Robolectric.buildActivity(NewImageBrowserActivity.class,
                shadowOf(photos).getNextStartedActivity()).setup().get();
        // The opening animation hands over from the overlay picture (the screen's own, not a page's) to the pager
        // once the download has ended.
        ViewGroup screen = (ViewGroup) viewer.findViewById(R.id.image_detail_viewpager).getParent();
        View overlay = null;
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == R.id.image_detail_showImage) {
                overlay = screen.getChildAt(i);
            }
        }
        View shown = overlay;
        waitUntil(() -> shown.getVisibility() == View.GONE);
        assertEquals(View.GONE, shown.getVisibility());
        assertEquals(1.0f, viewer.findViewById(R.id.image_detail_viewpager).getAlpha(), 0.0f);
    }

    /** Opens the house's pictures from the bridge with these images stored, and taps the picture in the given row. */
    private static PhotoListActivity tapPicture(String images, int position) {
        // As the launch does (StartActivity -> BaseLibInit.initApplication).
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        CTStorage.getInstance().set("bnb", "bnb_gallery_storage", "{images:[" + images + "],"
                + "action:{index:0,roomTitle:'湖景大床房'},product:{houseId:3000001}}", -1);
        UnitPhotoBridgeActivity bridge = Robolectric.buildActivity(UnitPhotoBridgeActivity.class).setup().get();
        // Not laid out (see PhotoGalleryTest): the list's rows are made and bound as the list would.
        PhotoListActivity photos = Robolectric.buildActivity(PhotoListActivity.class, shadowOf(bridge).getNextStartedActivity())
                .create().start().resume().get();
        RecyclerView list = photos.findViewById(R.id.rv_photo_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        row.itemView.findViewById(R.id.photoImage).performClick();
        return photos;
    }
}
