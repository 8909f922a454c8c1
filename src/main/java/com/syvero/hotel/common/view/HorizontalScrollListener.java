package com.syvero.hotel.common.view;

/** Told each scroll step of an {@link ObservableHorizontalScrollView}. */
public interface HorizontalScrollListener {
    void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
}
