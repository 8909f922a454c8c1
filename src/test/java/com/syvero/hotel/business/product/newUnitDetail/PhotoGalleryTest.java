package com.syvero.hotel.business.product.newUnitDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvero.hotel.R;
import com.syvero.hotel.ctrip.router.UnitPhotoBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.foundation.FoundationContextHolder;

/**
 * The house page leaves its gallery in CTStorage and opens the bridge; the photo list
 * groups the pictures by their title, one tab per group with its count.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryTest {

    @Test
    public void thePicturesAreGroupedIntoTabsByTitle() {
        // As the launch does (StartActivity -> BaseLibInit.initApplication).
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        CTStorage.getInstance().set("bnb", "bnb_gallery_storage", "{"
                + "images:[{title:'客厅',url:'http://127.0.0.1/1.jpg'},{title:'卧室',url:'http://127.0.0.1/2.jpg'},"
                + "{title:'客厅',url:'http://127.0.0.1/3.jpg'},{url:'http://127.0.0.1/4.jpg'}],"
                + "action:{index:0,roomTitle:'湖景大床房'},"
                + "product:{houseId:3000001,allowBooking:true,roomPrice:388}}", -1);
        UnitPhotoBridgeActivity bridge = Robolectric.buildActivity(UnitPhotoBridgeActivity.class).setup().get();
        assertTrue(bridge.isFinishing());
        Intent next = shadowOf(bridge).getNextStartedActivity();
        assertEquals(PhotoListActivity.class.getName(), next.getComponent().getClassName());

        // Not laid out: activity_photo_list shows vp_index, whose PhotoFragmentAdapter makes no pages
        // (no instantiateItem), so a layout pass throws; the first commit's screen can only have
        // it hidden.
        PhotoListActivity photos = Robolectric.buildActivity(PhotoListActivity.class, next).create().start().resume().get();
        PagerAdapter tabs = ((ViewPager) photos.findViewById(R.id.vp_index)).getAdapter();
        assertEquals(3, tabs.getCount());
        assertEquals("客厅2", tabs.getPageTitle(0).toString());
        assertEquals("卧室1", tabs.getPageTitle(1).toString());
        assertEquals("其他1", tabs.getPageTitle(2).toString());
        // Three headers, the four pictures and the closing spacer.
        assertEquals(8, ((RecyclerView) photos.findViewById(R.id.rv_photo_list)).getAdapter().getItemCount());
        // No booking link or dates: no booking bar.
        assertEquals(View.GONE, photos.findViewById(R.id.imageBrowserBottomView).getVisibility());
    }

    @Test
    public void aVrTabBeforeTheGroupsStillOpensOnThePicturesGroup() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        CTStorage.getInstance().set("bnb", "bnb_gallery_storage", "{houseVRURL:'http://127.0.0.1/vr',"
                + "images:[{title:'客厅',url:'http://127.0.0.1/1.jpg'},{title:'卧室',url:'http://127.0.0.1/2.jpg'}],"
                + "action:{index:1},product:{houseId:3000001}}", -1);
        Intent next = shadowOf(Robolectric.buildActivity(UnitPhotoBridgeActivity.class).setup().get()).getNextStartedActivity();
        PhotoListActivity photos = Robolectric.buildActivity(PhotoListActivity.class, next).create().start().resume().get();
        ViewPager tabs = photos.findViewById(R.id.vp_index);
        assertEquals("卧室1", tabs.getAdapter().getPageTitle(tabs.getCurrentItem()).toString());
    }
}
