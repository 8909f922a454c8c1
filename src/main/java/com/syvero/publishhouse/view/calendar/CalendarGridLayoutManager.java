package com.syvero.publishhouse.view.calendar;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.publishhouse.view.calendar.data.CalendarType;

/**
 * The grid of the calendar list: one column per weekday, with the header and month-title rows
 * taking a whole line.
 */
public class CalendarGridLayoutManager extends GridLayoutManager {

    private RecyclerView.Adapter adapter;

    public CalendarGridLayoutManager(Context context, final int spanCount) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter == null) {
                    return 1;
                }
                int type = adapter.getItemViewType(position);
                return type == CalendarType.HEADER.getType() || type == CalendarType.MONTH_TAG.getType() ? spanCount : 1;
            }
        });
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        adapter = newAdapter;
    }
}
