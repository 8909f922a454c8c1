package com.syvero.widget.sectionListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.syvero.publishhouse.adapter.SectionIndexAdapter;

/**
 * The list of a sectioned list: the adapter lays out the section titles among the rows. With a pinned
 * header view set, the title of the section at the top stays drawn over the list, and is pushed up
 * by the next section's first row when a section ends.
 */
public class AmazingListView extends ListView {
    private View pinnedHeader;
    private boolean pinnedHeaderVisible;

    public AmazingListView(Context context) {
        super(context);
    }

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        pinnedHeader = view;
        if (view != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeader != null) {
            measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeader != null) {
            pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /** Places the pinned header for the row at position (the first visible one), by the adapter's item kind. */
    public void configureHeaderView(int position) {
        ListAdapter adapter = getAdapter();
        if (pinnedHeader == null || !(adapter instanceof SectionIndexAdapter)) {
            return;
        }
        SectionIndexAdapter<?> sections = (SectionIndexAdapter<?>) adapter;
        int kind = sections.getItemKind(position - getHeaderViewsCount());
        if (kind == 0) {
            pinnedHeaderVisible = false;
            return;
        }
        sections.bindSectionTitle(pinnedHeader, sections.getSectionForPosition(position - getHeaderViewsCount()), kind);
        int top = 0;
        View first = getChildAt(0);
        if (kind == 2 && first != null && first.getBottom() < pinnedHeader.getMeasuredHeight()) {
            top = first.getBottom() - pinnedHeader.getMeasuredHeight();
        }
        if (pinnedHeader.getTop() != top) {
            pinnedHeader.layout(0, top, pinnedHeader.getMeasuredWidth(), top + pinnedHeader.getMeasuredHeight());
        }
        pinnedHeaderVisible = true;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHeaderVisible && pinnedHeader != null) {
            drawChild(canvas, pinnedHeader, getDrawingTime());
        }
    }
}
