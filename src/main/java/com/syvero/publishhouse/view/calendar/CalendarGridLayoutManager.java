/*
 * Adds two things to GridLayoutManager: a span lookup that reads view types from the adapter last
 * attached, and a vertical scroll gate driven by setmDownScroll.
 */
package com.syvero.publishhouse.view.calendar;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.publishhouse.view.calendar.data.CalendarType;

/**
 * The grid of the calendar list: one column per weekday, with the refresh, header and month-title rows
 * taking a whole line. With down-scroll off, the list doesn't scroll back toward its top.
 */
public class CalendarGridLayoutManager extends GridLayoutManager {

    /**
     * Kept current by onAdapterChanged; null until an adapter is set, and then every position
     * spans one column.
     */
    private RecyclerView.Adapter adapter;
    private boolean mDownScroll = true;

    public CalendarGridLayoutManager(Context context, final int spanCount) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter == null) {
                    return 1;
                }
                int type = adapter.getItemViewType(position);
                // Example with 7 columns: a month-title row spans 7 columns, each day cell 1.
                return type == CalendarRecyclerView.TYPE_REFRESH_HEADER || type == CalendarType.HEADER.getType()
                        || type == CalendarType.MONTH_TAG.getType() ? spanCount : 1;
            }
        });
    }

    public void setmDownScroll(boolean downScroll) {
        this.mDownScroll = downScroll;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Negative dy scrolls toward the top; returning 0 reports that none of that scroll was
        // consumed.
        if (!mDownScroll && dy < 0) {
            return 0;
        }
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // Updated after super so later span lookups read view types from the new adapter.
        super.onAdapterChanged(oldAdapter, newAdapter);
        adapter = newAdapter;
    }
}
