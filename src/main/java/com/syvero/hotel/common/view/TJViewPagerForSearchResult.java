/*
 * Delivers taps from a ViewPager to a tap listener, even though the pager consumes touches.
 * dispatchTouchEvent records the down position and flags movement past a slop distance. On an
 * unmoved up it fires the tap listener, and other events also feed a GestureDetector whose tap
 * callbacks fire the same listener. onTouchEvent reads state stored by dispatchTouchEvent, reports
 * moves and declines mostly vertical drags.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * 支持点击回调的 viewpager
 * 由于 viewpager 会拦截触摸事件，这里在 dispatchTouchEvent 中自行判断点击
 */
public class TJViewPagerForSearchResult extends ViewPager {


    public OnTapListener tapListener;
    public OnMoveListener moveListener;

    public GestureDetector gestureDetector;

    public TJViewPagerForSearchResult(Context context) {
        super(context);
        init();
    }

    public TJViewPagerForSearchResult(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        gestureDetector = new GestureDetector(new TapGestureListener());
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度未指定时使用布局参数中的固定高度
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            ViewGroup.LayoutParams params = getLayoutParams();
            // MATCH_PARENT and WRAP_CONTENT are negative, so only a positive pixel height, such as
            // 200, becomes an EXACTLY 200 spec; otherwise the spec passes through unchanged.
            if (params != null && params.height > 0) {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                        params.height, View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    private MotionEvent lastEvent;
    private MotionEvent downEvent;
    private float downX, downY;
    /**
     * Reset on each down and set once the pointer strays more than touchSlop raw pixels, telling a
     * tap from a drag on up.
     */
    private boolean moved;
    private static float touchSlop = 25;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        lastEvent = ev;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: down at (100,100), move to (115,120) gives distance 25, not above the slop;
            // (120,120) gives about 28.3 and marks moved.
            if (!moved && distance(downX, downY, lastEvent.getRawX(), lastEvent.getRawY()) > touchSlop) {
                moved = true;

            }

        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            moved = false;
            downEvent = ev;
            downX = downEvent.getRawX();
            downY = downEvent.getRawY();

        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // An unmoved up fires the listener and returns before the gesture detector sees this
            // up.
            if (!moved) {
                if (tapListener != null)
                    tapListener.onTap();
                return super.dispatchTouchEvent(ev);

            }

        }

        gestureDetector.onTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }

    private static long lastMoveTime;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            lastMoveTime = System.currentTimeMillis();
            if (moveListener != null) {
                moveListener.onMove();
            }

            // Both deltas are down minus current, so upward and leftward motion are positive.
            float deltaX = downX - lastEvent.getRawX();
            float deltaY = downY - lastEvent.getRawY();

            // Example: down (100,300), now (90,200) gives deltaX 10 and deltaY 100, so the pager
            // declines the event; a 60 px leftward drag fails the first test and pages.
            boolean isMoveH = Math.abs(deltaX) < 50 && deltaY > deltaX;

            if (isMoveH) {
                return false;
            }


        }

        return super.onTouchEvent(ev);
    }

    public void setonTapListener(OnTapListener tapListener) {
        this.tapListener = tapListener;
    }

    public void setOnMovListener(OnMoveListener l) {
        this.moveListener = l;
    }


    private float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }


    public interface OnMoveListener {

        public void onMove();
    }

    public interface OnTapListener {

        public void onTap();
    }


    /**
     * Each callback calls the tap listener on its own.
     */
    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            if (tapListener != null) {
                tapListener.onTap();
            }

            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            if (tapListener != null) {
                tapListener.onTap();
            }

            return super.onSingleTapConfirmed(e);
        }

    }
}
