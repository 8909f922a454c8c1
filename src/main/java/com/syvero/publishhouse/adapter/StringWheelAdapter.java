/*
 * Feeds a list of strings to a wheel picker, treating a null or empty list as having no items.
 */
package com.syvero.publishhouse.adapter;

import android.content.Context;

import com.syvero.project.utils.ListUtils;
import com.syvero.widget.wheel.BaseWheelTextAdapter;
import com.syvero.widget.wheel.WheelView;

import java.util.List;

public class StringWheelAdapter extends BaseWheelTextAdapter {

    public List<String> items;

    public StringWheelAdapter(Context context, List<String> items, WheelView wheelView) {
        super(context, wheelView);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        if (ListUtils.isNotEmpty(items)) return items.size();
        return 0;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index at or past the end of the list gives an empty string instead of throwing.
        if (ListUtils.isNotEmpty(items) && index < items.size()) return items.get(index);
        return "";
    }
}
