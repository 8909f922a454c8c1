/*
 * A relative layout that measures its own height after the first layout, reports it through
 * HeightChangeListener, and sets its layout height to zero while not expanded. The measurement
 * runs in a Runnable posted from the constructor, so a listener set right after construction can
 * still receive the height.
 */
package com.syvero.messagemodule.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ExpandLayout extends RelativeLayout {
    private View contentView;
    private HeightChangeListener listener;
    private int viewHeight;
    private boolean expanded;
    private long animationDuration;

    public ExpandLayout(Context context) {
        this(context, null);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        contentView = this;

        expanded = false;
        animationDuration = 500;
        postHeightUpdate();
    }

    public void setListener(HeightChangeListener listener) {
        this.listener = listener;
    }

    public HeightChangeListener getListener() {
        return listener;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setAnimationDuration(long milliseconds) {
        animationDuration = milliseconds;
    }

    // Measures the content once laid out, reports the height and collapses it unless expanded
    private void postHeightUpdate() {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // The height is taken only while viewHeight is not positive, so the first positive
                // measurement is kept. A measurement of 0 is neither reported nor cached, but the
                // view is still set to height 0.
                if (viewHeight <= 0) {
                    viewHeight = contentView.getMeasuredHeight();
                }
                if (viewHeight > 0 && listener != null) {
                    listener.onHeightChanged(viewHeight);
                }
                setViewHeight(contentView, expanded ? viewHeight : 0);
            }
        });
    }

    public interface HeightChangeListener {
        void onHeightChanged(int newHeight);
    }

    /**
     * The view must already have layout params. requestLayout makes the new height take effect on
     * the next layout pass.
     */
    public static void setViewHeight(View view, int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }
}
