/*
 * Forwards each scroll change, with its new and old offsets, to a single optional listener.
 * Setting a listener replaces the previous one, and setting null stops the calls.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.ScrollViewListener;

/**
 * 自定义滚动控件
 */
public class MyScrollView extends ScrollView {

    // 滚动监听器
    private ScrollViewListener listener = null;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 设置监听器
    public void setScrollViewListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    // 当scrollView发生变化时，调用监听器的方法
    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass runs first, then the listener receives this view and the same four
        // values; nothing is sent while no listener is set.
        super.onScrollChanged(x, y, oldx, oldy);
        if (listener != null)
            listener.onScrollChanged(this, x, y, oldx, oldy);
    }

}
