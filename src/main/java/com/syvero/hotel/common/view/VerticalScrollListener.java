package com.syvero.hotel.common.view;

/** Told each scroll step of an {@link ObservableScrollView}. */
public interface VerticalScrollListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
