package com.syvero.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows the adapter's items one at a time and moves to the next one every period; each item shown
 * is reported to the change listener with its position.
 */
public class LimitScrollerView extends FrameLayout {

    private LimitScrollerAdapter adapter;
    private OnItemChangeListener onItemChangeListener;
    private long periodDuration = 5000;
    private int position;
    private boolean scrolling;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!scrolling || adapter == null || adapter.getCount() == 0) {
                return;
            }
            show((position + 1) % adapter.getCount());
            postDelayed(this, periodDuration);
        }
    };

    public LimitScrollerView(Context context) {
        super(context);
    }

    public LimitScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitScrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataAdapter(LimitScrollerAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.onItemChangeListener = listener;
    }

    public void setPeriodDuration(long periodDuration) {
        this.periodDuration = periodDuration;
    }

    /** Stops scrolling and shows the first item again. */
    public void reset() {
        cancel();
        if (adapter != null && adapter.getCount() > 0) {
            show(0);
        } else {
            removeAllViews();
        }
    }

    /** Starts moving to the next item every period; with restart, the period starts over now. */
    public void startScroll(boolean restart) {
        if (scrolling && !restart) {
            return;
        }
        removeCallbacks(next);
        scrolling = true;
        postDelayed(next, periodDuration);
    }

    public void cancel() {
        scrolling = false;
        removeCallbacks(next);
    }

    private void show(int index) {
        position = index;
        View view = adapter.createView(index);
        removeAllViews();
        if (view != null) {
            addView(view);
        }
        if (onItemChangeListener != null) {
            onItemChangeListener.onItemChanged(index, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancel();
    }

    /**
     * The items to show.
     */
    public interface LimitScrollerAdapter {
        int getCount();

        View createView(int position);
    }

    /**
     * Told of each item shown.
     */
    public interface OnItemChangeListener {
        void onItemChanged(int position, Object data);
    }
}
