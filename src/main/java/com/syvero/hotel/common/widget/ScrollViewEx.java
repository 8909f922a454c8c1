/*
 * Extends a vertical scroll view with three behaviours that share one touch stream: a scroll
 * callback, giving way to sideways drags, and a pull offset at the scroll edges.
 * onInterceptTouchEvent adds up horizontal and vertical travel since the finger went down and
 * stops intercepting once sideways travel leads. onTouchEvent passes each event to onPullTouch.
 * While the content sits at the top or bottom edge, onPullTouch first records the content's bounds
 * and then shifts it up on later upward moves; lifting the finger animates it back through
 * resetPullOffset. The pull path works only after onFinishInflate has cached the first child.
 */
package com.syvero.hotel.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 扩展 ScrollView 的功能，增加了3个特性：
 * 1. {@link OnScrollListener} 监听该控件的滚动事件.
 * 2. 防止与水平方向的 ViewPaper 或 HorizontalListView 出现滑动冲突.
 * 3. 实现拉动一个像素的移动而产生的弹性动画.
 *
 */
public class ScrollViewEx extends ScrollView {

    /**
     * Position from the previous event, so each move adds only the step since the last one.
     */
    private float lastTouchX;
    private float lastTouchY;

    /**
     * Travel totals since ACTION_DOWN, using absolute values so back-and-forth motion still
     * counts.
     */
    private float verticalDistance;
    private float horizontalDistance;

    public interface OnScrollListener {
        void onScrolled(int y);
    }

    private OnScrollListener scrollListener;
    
    /**
     * Layout bounds of the content before pulling; empty means no pull is in progress, which is
     * how hasPullOffset reads it.
     */
    private Rect originalBounds = new Rect();
    private float touchStartY;
    private View contentView;

    public ScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    protected void onScrollChanged(int l, int newY, int oldl, int oldY) {
        super.onScrollChanged(l, newY, oldl, oldY);
        if (scrollListener != null) {
            scrollListener.onScrolled(newY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                verticalDistance = 0;
                horizontalDistance = 0;
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                float y = ev.getY();
                // Example: two moves of 5px sideways and 1px down give 10 against 2, so the event
                // is left to the child.
                horizontalDistance+=Math.abs(x-lastTouchX);
                verticalDistance+=Math.abs(y-lastTouchY);
                lastTouchX = x;
                lastTouchY = y;
                if(horizontalDistance>verticalDistance){
                	   return false;
                }
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
    
    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouchEvent(MotionEvent ev) {
		if (contentView == null) {
			return super.onTouchEvent(ev);
		}
		onPullTouch(ev);
		return super.onTouchEvent(ev);
	}
    
    public void onPullTouch(MotionEvent ev){
		int delay;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE: {
			float y = ev.getY();
			// Only upward moves of at least 4px produce a shift, because the difference is
			// truncated to int and then divided by 4 with integer division. Example: a start of
			// 100 and a y of 88 give 3, so the content moves up 3px. Downward moves give zero or
			// less and are ignored.
			delay = (int) (touchStartY - y) / 4;
			if (delay > 0) {
				// Reset only when a shift applies, so smaller steps add up until they reach 4px.
				touchStartY = y;
				if (isAtScrollEdge()) {
					// The first qualifying move at an edge only records the resting bounds;
					// shifting starts with the next one.
					if (originalBounds.isEmpty()) {
						originalBounds.set(contentView.getLeft(),
								contentView.getTop(), contentView.getRight(),
								contentView.getBottom());
					} else {
						int top = contentView.getTop();
						int bottom = contentView.getBottom();
						contentView.layout(contentView.getLeft(), top - delay,
								contentView.getRight(), bottom - delay);
					}
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			if (hasPullOffset()) {
				resetPullOffset();
			}
			break;
		}
		default:
			break;
		}
	}
    
    public void resetPullOffset() {
		// Animates from the shifted top back to the recorded top over 200ms while the layout is
		// restored at once. It then clears the bounds so the next pull records them again.
		TranslateAnimation anim = new TranslateAnimation(0, 0,
				contentView.getTop(), originalBounds.top);
		anim.setDuration(200);
		contentView.startAnimation(anim);
		contentView.layout(originalBounds.left, originalBounds.top,
				originalBounds.right, originalBounds.bottom);
		originalBounds.setEmpty();
	}

	public boolean hasPullOffset() {
		return !originalBounds.isEmpty();
	}
    /**
	 * @return 如果滚动到顶部或底部，则true 否则false
	 */
    public boolean isAtScrollEdge() {
		// Largest scroll offset; if the content is shorter than the view this is negative and only
		// a scrollY of 0 matches.
		int bottomMargin = contentView.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		if (scrollY == 0 || scrollY == bottomMargin) {
			return true;
		}
		return false;
	}
}
