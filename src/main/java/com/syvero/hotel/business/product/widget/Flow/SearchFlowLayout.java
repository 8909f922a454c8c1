package com.syvero.hotel.business.product.widget.Flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.hotel.common.widget.FlowLayout.FlowLayout;

import unnamed.TagFlowAdapter;

/**
 * A flow layout of tags made by a {@link TagFlowAdapter}. After each measure it tells its listener whether the
 * tags need more than {@link #COLLAPSED_LINES} lines (so that a collapse/expand button makes sense).
 */
public class SearchFlowLayout extends FlowLayout {
    /** Lines shown while collapsed. */
    public static final int COLLAPSED_LINES = 2;

    protected TagFlowAdapter adapter;
    private OnMeasureFinishListener measureFinishListener;

    public SearchFlowLayout(Context context) {
        super(context);
    }

    public SearchFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Replaces the tags by those of {@code adapter}. */
    public void setAdapter(TagFlowAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.createView(this, i, adapter.getItem(i)));
        }
    }

    public void setOnMeasureFinshListener(OnMeasureFinishListener listener) {
        this.measureFinishListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measureFinishListener != null) {
            measureFinishListener.onMeasureFinish(countLines(MeasureSpec.getSize(widthMeasureSpec)) > COLLAPSED_LINES);
        }
    }

    /** How many lines all the tags take in {@code width} (children already measured). */
    private int countLines(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        int lines = 0;
        int lineWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (lines == 0 || (lineWidth > 0 && lineWidth + w > available)) {
                lines++;
                lineWidth = 0;
            }
            lineWidth += w;
        }
        return lines;
    }

    /** Told after each measure whether the tags take more lines than are shown collapsed. */
    public interface OnMeasureFinishListener {
        void onMeasureFinish(boolean fullScreen);
    }
}
