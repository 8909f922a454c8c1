/*
 * Binds a list of strings to rows inflated from item_gridview_favourite, showing each string in
 * one fixed-style TextView. Rows are recycled through a ViewHolder2 stored as the view tag. Every
 * bind applies the same background, colour and non-clickable state.
 */
package com.syvero.hotel.business.merchant;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.util.ListUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tav.R;

import java.util.List;

public class FavouriteAdapter extends BaseAdapter {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7608435091089452549L;
    private Activity activity;
    private List<String> items;
    private Resources resources;

    /**
     * Holds the row's TextView so recycled rows skip the findViewById lookup.
     */
    public static class ViewHolder2 {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5858592248190925192L;
        public TextView textView;

        public ViewHolder2() {
        }
    }

    public FavouriteAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.items = list;
        // The Resources are taken once here for the colour lookup in getView, so the activity must
        // be non-null when the adapter is built.
        this.resources = this.activity.getResources();
    }

    @Override
    public int getCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
        }
        // The count is 0 unless ListUtils reports the list as not empty, so the view shows no rows
        // in that case.
        if (ListUtils.isNotEmpty(this.items)) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
        }
        // The list is indexed directly, so the position must be below getCount.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(i))).longValue();
        }
        // The position doubles as the row id, so ids are not stable if the list changes order.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                    this, new Integer(position), view, viewGroup);
        }
        View itemView = null;
        ViewHolder2 holder = null;
        // A null view means a fresh row to inflate and tag; otherwise the holder saved in the tag
        // is reused, which requires every recycled view to come from this method.
        if (view == null) {
            holder = new ViewHolder2();
            itemView = this.activity.getLayoutInflater().inflate(R.layout.item_gridview_favourite, viewGroup, false);
            holder.textView = (TextView) itemView.findViewById(R.id.tv_favourite);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
            itemView = view;
        }
        // The style is set on each bind, so a recycled view ends up in the same state whatever was
        // applied to it before.
        holder.textView.setText(this.items.get(position));
        holder.textView.setBackgroundResource(R.drawable.bg_select_favourite);
        holder.textView.setTextColor(this.resources.getColor(R.color.tj_txt_sub_title));
        // Both the text and its row are made non-clickable so they do not take the touch
        // themselves, which leaves item clicks to the containing view.
        holder.textView.setClickable(false);
        itemView.setClickable(false);
        return itemView;
    }
}
