/*
 * Shows a fixed list of strings in the favourite-grid item layout, all drawn with the selected
 * background, grey text and no click handling. getView inflates or reuses an item view and
 * rewrites every label property on each bind.
 */
package com.syvero.merchantcenter.main.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.merchantcenter.R;
import com.syvero.base.util.CollectionUtils;

import java.util.List;

public class StringGridAdapter extends BaseAdapter {
    public static final long serialVersionUID = 1159749443606580973L;

    /**
     * Activity 实例
     */
    private Activity activity;

    /**
     * 资源实例
     */
    private Resources resources;

    /**
     * 数据源
     */
    private List<String> items;

    public StringGridAdapter(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
        this.resources = activity.getResources();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero items.
        return CollectionUtils.isNotEmpty(items) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StringViewHolder holder;
        View rootView;

        if (convertView == null) {
            holder = new StringViewHolder();
            // Without a recycled view, inflate one and keep the label in a holder tag for later
            // reuse.
            rootView = activity.getLayoutInflater().inflate(R.layout.item_gridview_favourite, parent, false);
            holder.label = (TextView) rootView.findViewById(R.id.tv_favourite);
            rootView.setTag(holder);
        } else {
            rootView = convertView;
            holder = (StringViewHolder) rootView.getTag();
        }

        String item = items.get(position);
        holder.label.setText(item);
        // Background and colour are set on every bind, so a reused view shows only this item's
        // text and look.
        holder.label.setBackgroundResource(R.drawable.bg_select_favourite);
        holder.label.setTextColor(resources.getColor(R.color.gray_666666));
        // Clears any listener on both the label and the item view, so items are display-only.
        holder.label.setOnClickListener(null);
        rootView.setOnClickListener(null);

        return rootView;
    }

    public class StringViewHolder {
        public static final long serialVersionUID = -8194872929611029094L;
        public TextView label;
    }
}
