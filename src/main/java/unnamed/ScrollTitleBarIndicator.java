package unnamed;

import android.content.Context;

import com.syvero.hotel.common.view.ObservableScrollView;
import com.syvero.hotel.common.view.VerticalScrollListener;

import base.TitleBar;

/**
 * Fades the title bar in as the page scrolls over the header: transparent at the top, solid once
 * the header has scrolled away under the bar.
 */
public class ScrollTitleBarIndicator implements TitleBarIndicator, VerticalScrollListener {

    private final TitleBar titleBar;
    private int headerHeight;
    private int lastScrollY;

    public ScrollTitleBarIndicator(Context context, ObservableScrollView scrollView, TitleBar titleBar) {
        this.titleBar = titleBar;
        scrollView.setScrollViewListener(this);
        apply(0);
    }

    @Override
    public void setHeaderHeight(int height) {
        headerHeight = height;
        apply(lastScrollY);
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        lastScrollY = y;
        apply(y);
    }

    private void apply(int scrollY) {
        float fraction = headerHeight <= 0 ? 0f : Math.min(1f, Math.max(0f, scrollY / (float) headerHeight));
        titleBar.setBackgroundAlpha((int) (fraction * 0xff));
        titleBar.setTitleAlpha(fraction);
    }
}
