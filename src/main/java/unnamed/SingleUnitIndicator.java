package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.syvero.hotel.common.widget.menu.TJHeaderTransform;

/**
 * The header of a villa page over its picture pager: see-through while the pictures (the list's header) are in
 * view, turning white as they scroll under it, and solid (the dark back icon) once they are gone.
 */
public class SingleUnitIndicator implements AbsListView.OnScrollListener {
    private final TJHeaderTransform mHeader;
    private final ViewPager mPicturePager;

    public SingleUnitIndicator(Activity activity, ListView listView, TJHeaderTransform header, ViewPager picturePager) {
        this.mHeader = header;
        this.mPicturePager = picturePager;
        listView.setOnScrollListener(this);
        header.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        float ratio;
        if (firstVisibleItem > 0 || first == null || mPicturePager.getParent() == null) {
            ratio = firstVisibleItem > 0 ? 1F : 0F;
        } else {
            int range = Math.max(1, mPicturePager.getHeight() - mHeader.getHeight());
            ratio = Math.min(1F, Math.max(0F, -first.getTop() / (float) range));
        }
        mHeader.setBackgroundColor(Color.argb(Math.round(255 * ratio), 255, 255, 255));
        mHeader.setSolid(ratio >= 1F);
    }
}
