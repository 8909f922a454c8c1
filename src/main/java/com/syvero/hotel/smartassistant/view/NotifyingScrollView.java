/*
 * ScrollView that forwards each scroll change to one optional listener and zeroes its fading edges
 * on old platform versions while the flag is set.
 */
package com.syvero.hotel.smartassistant.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NotifyingScrollView extends ScrollView {
    private OnScrollChangedListener scrollChangedListener;
    private boolean fadingEdgeDisabled = true;

    public NotifyingScrollView(Context context) {
        super(context);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int startX, int startY, int endX, int endY) {
        super.onScrollChanged(startX, startY, endX, endY);
        if (this.scrollChangedListener != null) {
            // Arguments keep the order ScrollView supplies (current x, current y, previous x,
            // previous y), which matches the listener's x, y, oldX, oldY despite this method's
            // parameter names.
            this.scrollChangedListener.onScrollChanged2(this, startX, startY, endX, endY);
        }

    }

    /**
     * Only one listener is held: a new one replaces the old, and null stops notifications.
     */
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        // No fade while the flag is set and the API level is below 11; otherwise the normal
        // strength.
        return this.fadingEdgeDisabled && Build.VERSION.SDK_INT < 11 ? 0.0F : super.getTopFadingEdgeStrength();
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return this.fadingEdgeDisabled && Build.VERSION.SDK_INT < 11 ? 0.0F : super.getBottomFadingEdgeStrength();
    }

    public interface OnScrollChangedListener {
        void onScrollChanged2(ScrollView scrollView, int x, int y, int oldX, int oldY);
    }
}
