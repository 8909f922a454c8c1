package unnamed;

import com.syvero.hotel.common.view.MyScrollView;

/** Told each scroll step of a {@link MyScrollView}. */
public interface ScrollViewListener {
    void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
}
