/*
 * Adapts a list of search history entries to a grid. Each cell is a single centered line of text
 * built in code rather than inflated, and it shows the entry's label or, failing that, its value.
 */
package com.syvero.hotel.business.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvero.hotel.common.view.EllipsizingTextView;
import com.syvero.hotel.model.SearchHistoryEntity;

import java.util.List;

import unnamed.DensityUtils;

/** The grid of searched destinations on the city list: one line each, ellipsized at the end. */
public class HistoryGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<SearchHistoryEntity> items;

    public HistoryGridAdapter(Context context, List<SearchHistoryEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public SearchHistoryEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EllipsizingTextView nameView;
        // Style and padding are set only on a fresh view; a recycled view already has them, so
        // only its text changes.
        if (convertView == null) {
            nameView = new EllipsizingTextView(context);
            nameView.setMaxLines(1);
            nameView.setBreakInMiddle(false);
            nameView.setGravity(Gravity.CENTER);
            int pad = DensityUtils.dp2px(context, 8);
            nameView.setPadding(pad, pad, pad, pad);
        } else {
            nameView = (EllipsizingTextView) convertView;
        }
        SearchHistoryEntity item = getItem(position);
        // A null or empty label falls back to value; for example, label "" with value "Sanya"
        // shows Sanya.
        nameView.setText(!TextUtils.isEmpty(item.label) ? item.label : item.value);
        return nameView;
    }
}
