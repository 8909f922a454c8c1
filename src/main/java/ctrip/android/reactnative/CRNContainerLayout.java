/*
 * Frame layout that, with pre-rendering enabled, lays its first two children next to each other,
 * horizontally or vertically. It then scrolls its own content with a Scroller so the second child
 * slides into view. Callers set the direction and the pre-render flag, then call
 * slide2CorrectPosition, and computeScroll drives the animation frame by frame.
 */
package ctrip.android.reactnative;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CRNContainerLayout extends FrameLayout {

    /**
     * Slide length in milliseconds; CRNPreRenderActivity also uses it to time its follow-up steps.
     */
    public static final int SLIDE_DURATION = 350;

    private Scroller mScroller;
    private boolean mHorizontalSlide;
    private boolean mSupportPreRender;

    public CRNContainerLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CRNContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Defaults are horizontal slide and pre-render off, so the layout acts as a plain FrameLayout
     * until enabled.
     */
    private void initView(Context context) {
        mScroller = new Scroller(context);
        mHorizontalSlide = true;
        mSupportPreRender = false;
    }

    public void setHorizontalSlide(boolean horizontalSlide) {
        mHorizontalSlide = horizontalSlide;
    }

    public void setSupportPreRender(boolean supportPreRender) {
        mSupportPreRender = supportPreRender;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!mSupportPreRender) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        // With fewer than two children there is nothing to place off-screen, so normal layout is
        // used.
        if (getChildCount() <= 1) {
            mSupportPreRender = true;
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        View pageContainer = getChildAt(0);
        // A hidden page container also falls back to normal layout.
        if (pageContainer.getVisibility() == View.GONE) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        View tempContainer = getChildAt(1);
        // Children overlap by one pixel: with width 1080 the page spans 0–1079 and the second
        // child 1079–2159, so scroll 0 shows the page and 1079 shows the second child.
        if (mHorizontalSlide) {
            pageContainer.layout(0, 0, width - 1, height);
            tempContainer.layout(width - 1, 0, width * 2 - 1, height);
            // An offset already at either resting position is kept on relayout; any other offset
            // is snapped onto the second child.
            if (getScrollX() == 0 || getScrollX() == width - 1) {
                return;
            }
            scrollTo(width - 1, 0);
        } else {
            // Same one-pixel overlap along the vertical axis, e.g. height 1920 puts the second
            // child at 1919–3839.
            pageContainer.layout(0, 0, width, height - 1);
            tempContainer.layout(0, height - 1, width, 2 * height - 1);
            if (getScrollY() == 0 || getScrollY() == height - 1) {
                return;
            }
            scrollTo(0, height - 1);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the Scroller runs, each frame applies its current offset and asks for another
        // redraw, until the animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Always starts from offset 0 and moves by width-1 (or height-1), ending on the second child;
     * invalidate triggers the first computeScroll.
     */
    public void slide2CorrectPosition(int duration) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (mHorizontalSlide) {
            mScroller.startScroll(0, 0, width - 1, 0, duration);
        } else {
            mScroller.startScroll(0, 0, 0, height - 1, duration);
        }
        invalidate();
    }
}
