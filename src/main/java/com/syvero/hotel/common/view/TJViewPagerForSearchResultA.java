package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The search-result pager whose listener also hears drags past its end pages, so a gallery can
 * wrap around: state 1 is a drag to the right on the first page, state 2 a drag to the left on the
 * last page.
 */
public class TJViewPagerForSearchResultA extends TJViewPagerForSearchResult {
    private static final float EDGE_SLOP = 25;

    private MovingListener movingListener;
    private float downX;

    public TJViewPagerForSearchResultA(Context context) {
        super(context);
    }

    public TJViewPagerForSearchResultA(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMovListener(MovingListener l) {
        this.movingListener = l;
    }

    public void setonTapListener(final TapListener l) {
        setonTapListener(l == null ? null : new OnTapListener() {
            @Override
            public void onTap() {
                l.onTap();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (movingListener != null && getAdapter() != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    movingListener.onMoving();
                    break;
                case MotionEvent.ACTION_UP:
                    float dx = ev.getRawX() - downX;
                    int current = getCurrentItem();
                    if (dx > EDGE_SLOP && current == 0) {
                        movingListener.onMoving(1);
                    } else if (dx < -EDGE_SLOP && current == getAdapter().getCount() - 1) {
                        movingListener.onMoving(2);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Told of drags: every move, and a drag past an end page with its state (1 first, 2 last). */
    public interface MovingListener {
        boolean onMoving(int state);

        void onMoving();
    }

    /** Told of a tap on the pager. */
    public interface TapListener {
        void onTap();
    }
}
