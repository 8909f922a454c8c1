package com.syvero.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A scroll view whose header stretches when the page, already at its top, is pulled further down;
 * on release the header springs back. The header to stretch is the view tagged "zoom" in the
 * content, else the content's first child.
 */
public class PullZoomView extends ScrollView {

    public static abstract class OnScrollListener {
        public void onScroll(int l, int t, int oldl, int oldt) {
        }
    }

    public static abstract class OnPullZoomListener {
        /** While pulling: how far the header is stretched, and the scroll position. */
        public void onPullZooming(int newScrollValue, int scroll) {
        }

        /** On release: how far the header had been stretched. */
        public void onPullZoomEnd(int result) {
        }
    }

    private boolean isParallax = true;
    private boolean isZoomEnable = true;
    private boolean isZoomBottomMarginAutoAdjust = true;
    private float sensitive = 1.5f;
    private long zoomTime = 500;
    private OnScrollListener onScrollListener;
    private OnPullZoomListener onPullZoomListener;

    private View zoomView;
    private int zoomHeight;
    private float downY = -1;
    private int stretch;
    private ValueAnimator springBack;

    public PullZoomView(Context context) {
        super(context);
    }

    public PullZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsParallax(boolean isParallax) {
        this.isParallax = isParallax;
    }

    public void setIsZoomEnable(boolean isZoomEnable) {
        this.isZoomEnable = isZoomEnable;
    }

    public void setIsZoomBottomMarginAutoAdjust(boolean autoAdjust) {
        this.isZoomBottomMarginAutoAdjust = autoAdjust;
    }

    /** How many pixels of pull stretch the header by one pixel. */
    public void setSensitive(float sensitive) {
        this.sensitive = sensitive;
    }

    /** How long the header takes to spring back, in ms. */
    public void setZoomTime(long zoomTime) {
        this.zoomTime = zoomTime;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void setOnPullZoomListener(OnPullZoomListener listener) {
        this.onPullZoomListener = listener;
    }

    /** Takes the header's current height as its resting height (after its content changed). */
    public void updateHeader() {
        zoomView = null;
        findZoomView();
    }

    private View findZoomView() {
        if (zoomView == null && getChildCount() > 0) {
            View content = getChildAt(0);
            zoomView = content.findViewWithTag("zoom");
            if (zoomView == null && content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
                zoomView = ((ViewGroup) content).getChildAt(0);
            }
            if (zoomView != null) {
                zoomHeight = zoomView.getHeight();
            }
        }
        return zoomView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (isParallax && zoomView != null && t >= 0) {
            // the header moves up at half the speed of the page
            zoomView.setTranslationY(t / 2f);
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isZoomEnable || findZoomView() == null || zoomHeight <= 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() > 0) {
                    downY = -1;
                    break;
                }
                if (downY < 0) {
                    downY = ev.getY();
                }
                int pulled = (int) ((ev.getY() - downY) / sensitive);
                if (pulled > 0) {
                    setStretch(pulled);
                    if (onPullZoomListener != null) {
                        onPullZoomListener.onPullZooming(pulled, getScrollY());
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (stretch > 0) {
                    int result = stretch;
                    springBack();
                    if (onPullZoomListener != null) {
                        onPullZoomListener.onPullZoomEnd(result);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setStretch(int value) {
        stretch = value;
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        lp.height = zoomHeight + value;
        if (!isZoomBottomMarginAutoAdjust && lp instanceof MarginLayoutParams) {
            ((MarginLayoutParams) lp).bottomMargin = 0;
        }
        zoomView.setLayoutParams(lp);
    }

    private void springBack() {
        if (springBack != null) {
            springBack.cancel();
        }
        springBack = ValueAnimator.ofInt(stretch, 0).setDuration(zoomTime);
        springBack.addUpdateListener(animation -> setStretch((Integer) animation.getAnimatedValue()));
        springBack.start();
    }
}
