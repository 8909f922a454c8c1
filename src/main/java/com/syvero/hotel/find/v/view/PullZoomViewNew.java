/*
 * The header stretches as the user pulls down at the top of the page. onTouchEvent finds the
 * header and its height on the first touch. While the page is at scroll 0, it turns the finger's
 * downward travel into extra header height through setStretch. On release, springBack animates
 * that extra height back to 0. onScrollChanged also moves the header at half the scroll speed. The
 * pull and scroll listeners are called from these two paths.
 */
package com.syvero.hotel.find.v.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

/**
 * The head of a tag or profile page: a nested scroll view whose header (the content's view tagged
 * "zoom", else its first child) stretches while the page, at its top, is pulled down, and springs
 * back on release. Listeners hear the pull (how far, and the release) and the scroll.
 */
public class PullZoomViewNew extends NestedScrollView {

    /**
     * Every method is empty by default, so a subclass overrides only the ones it needs.
     */
    public static abstract class OnPullZoomListener {
        /** While pulling: how far the header is stretched, and the scroll position. */
        public void onPullZooming(int newScrollValue, int scroll) {
        }

        /** On release: how far the header had been stretched. */
        public void onPullZoomEnd(int result) {
        }

        /** While pulling: the stretch now and at the last move. */
        public void onPullDown(int offset, int oldOffset) {
        }

        /** On release of a pull: how far it was stretched. */
        public void onPullRelease(int offset) {
        }
    }

    /**
     * Both methods get the same values from onScrollChanged, one after the other.
     */
    public static abstract class OnPullZoomScrollListener {
        public void onScroll(int l, int t, int oldl, int oldt) {
        }

        public void onPullZoomScroll(int left, int top, int oldLeft, int oldTop) {
        }
    }

    /**
     * Turns the half-speed header movement in onScrollChanged on or off.
     */
    private boolean isParallax = true;
    /**
     * When false, onTouchEvent passes every event straight to NestedScrollView.
     */
    private boolean isZoomEnable = true;
    /**
     * When false, setStretch clears the header's bottom margin on every change.
     */
    private boolean isZoomBottomMarginAutoAdjust = true;
    /**
     * Divisor from finger travel to stretch: 150 px of travel gives 100 px of extra height.
     */
    private float sensitive = 1.5f;
    private long zoomTime = 500;
    private OnPullZoomScrollListener onScrollListener;
    private OnPullZoomListener onPullZoomListener;

    /**
     * Found and cached by findZoomView on the first touch; null before that.
     */
    private View zoomView;
    /**
     * Header height read when it is found; every stretch is added to this base.
     */
    private int zoomHeight;
    /**
     * Y of the finger when the pull started; -1 means no pull is under way.
     */
    private float downY = -1;
    /**
     * Current extra header height in px; 0 when at rest.
     */
    private int stretch;
    /**
     * Kept so that a new spring-back can cancel one still running.
     */
    private ValueAnimator springBack;

    public PullZoomViewNew(Context context) {
        super(context);
    }

    public PullZoomViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullZoomViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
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

    /** How long the header takes to spring back, in ms. */
    public void setZoomTime(long zoomTime) {
        this.zoomTime = zoomTime;
    }

    public void setOnScrollListener(OnPullZoomScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void setOnPullZoomListener(OnPullZoomListener listener) {
        this.onPullZoomListener = listener;
    }

    /**
     * The lookup runs only until a header is found; after that the cached view and height are
     * returned.
     */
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
        // zoomView is set only by findZoomView in a touch, so the parallax starts after the first
        // touch.
        if (isParallax && zoomView != null && t >= 0) {
            // the header moves up at half the speed of the page
            zoomView.setTranslationY(t / 2f);
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
            onScrollListener.onPullZoomScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a header, or while its height is 0, touches scroll the page as usual.
        if (!isZoomEnable || findZoomView() == null || zoomHeight <= 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Once the page is scrolled, the pull anchor is dropped, so the pull measures from
                // where the finger is when the page gets back to the top.
                if (getScrollY() > 0) {
                    downY = -1;
                    break;
                }
                if (downY < 0) {
                    downY = ev.getY();
                }
                // Travel above the anchor gives 0 or less, and then the event falls through to
                // normal scrolling.
                int pulled = (int) ((ev.getY() - downY) / sensitive);
                if (pulled > 0) {
                    int old = stretch;
                    setStretch(pulled);
                    if (onPullZoomListener != null) {
                        // The scroll position passed here is at most 0, since a scrolled page left
                        // the switch earlier.
                        onPullZoomListener.onPullZooming(pulled, getScrollY());
                        onPullZoomListener.onPullDown(pulled, old);
                    }
                    // The event is consumed, so the page itself does not scroll while the header
                    // stretches.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                // A release with no stretch is an ordinary fling or tap and goes to
                // NestedScrollView.
                if (stretch > 0) {
                    // The stretch is saved before springBack starts, so the listeners get the
                    // height at release.
                    int result = stretch;
                    springBack();
                    if (onPullZoomListener != null) {
                        onPullZoomListener.onPullZoomEnd(result);
                        onPullZoomListener.onPullRelease(result);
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
        // Only the height changes; with the 300 px base and a 100 px stretch, the header is laid
        // out at 400 px.
        lp.height = zoomHeight + value;
        if (!isZoomBottomMarginAutoAdjust && lp instanceof MarginLayoutParams) {
            ((MarginLayoutParams) lp).bottomMargin = 0;
        }
        zoomView.setLayoutParams(lp);
    }

    /**
     * Animates the stretch from its current value to 0 over zoomTime ms, through setStretch so the
     * stretch field follows.
     */
    private void springBack() {
        // Canceling first keeps two animators from setting the height at the same time.
        if (springBack != null) {
            springBack.cancel();
        }
        springBack = ValueAnimator.ofInt(stretch, 0).setDuration(zoomTime);
        springBack.addUpdateListener(animation -> setStretch((Integer) animation.getAnimatedValue()));
        springBack.start();
    }
}
