/*
 * Backs a ListView with a list of auto replies that it owns. Callers empty it with clear and
 * append answers with addItems, and each change redraws the list. Rows use Android's two-line
 * simple_list_item_2 layout, with the keyword on the first line and getHouseDesc on the second.
 */
package com.syvero.messagemodule.business.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.messagemodule.business.ui.model.AutoReplyDetail;

import java.util.ArrayList;
import java.util.List;

/** The landlord's own auto replies: one row each, the keyword over the houses it answers for. */
public class AutoReplyAdapter extends BaseAdapter {
    private final Context context;
    private final List<AutoReplyDetail> items = new ArrayList<>();

    public AutoReplyAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * A null list adds nothing but still notifies, so the view redraws either way.
     */
    public void addItems(List<AutoReplyDetail> replies) {
        if (replies != null) {
            items.addAll(replies);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /** Null outside the rows (the list's header gives -1). */
    @Override
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position stands as the id, so ids are not stable across clear and add.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflation happens only for a fresh row; a recycled convertView already has both text
            // views, which are then overwritten.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        AutoReplyDetail detail = items.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(detail.keyword);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(detail.getHouseDesc());
        return convertView;
    }
}
