/*
 * Binds a list of filter groups to list rows, reusing recycled rows through a holder kept in each
 * view's tag. Each row carries two separate marks. The adapter's own selected position picks the
 * highlighted background and text color. The shared SearchResultState singleton's filter type
 * decides which row shows the indicator icon. A row click only forwards its position to the
 * FilterClickListener, with the constant 1 as first argument, and setSelectedPosition moves the
 * highlight and redraws.
 */
package com.syvero.hotel.business.product.search_b.searchResult.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.search.filter2.SearchResultState;

import unnamed.FilterClickListener;

import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.tav.R;

import java.util.List;

public class FilterGroupAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SearchUnitFilterGroup> groups;
    private Context context;
    private Resources resources;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    private FilterClickListener listener;
    /**
     * Shared state read at bind time; its filter type can differ from selectedPosition, so the
     * highlight and the indicator may sit on different rows.
     */
    private SearchResultState selectionState = SearchResultState.getInstance();

    public FilterGroupAdapter(Context context, List<SearchUnitFilterGroup> groups, FilterClickListener listener) {
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        this.groups = groups;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row and the null result of
        // getFilterGroup is not reached from it.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getFilterGroup(position);
    }

    public SearchUnitFilterGroup getFilterGroup(int position) {
        return groups == null ? null : groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FilterGroupViewHolder holder;

        View view = convertView;
        // Only a freshly inflated row looks up its child views; recycled rows take the holder from
        // the tag, so every property set below must be set in both branches or a reused row keeps
        // the previous row's look.
        if (view == null) {
            view = inflater.inflate(2131493706, parent, false);
            holder = new FilterGroupViewHolder();
            holder.indicator = (ImageView) view.findViewById(R.id.indicator);
            holder.label = (TextView) view.findViewById(R.id.name);
            holder.arrow = (ImageView) view.findViewById(R.id.arrow);
            view.setTag(holder);
        } else {
            holder = (FilterGroupViewHolder) view.getTag();
        }
        // Hidden on every bind because this adapter never shows the arrow.
        holder.arrow.setVisibility(View.GONE);

        if (position == selectedPosition) {
            view.setBackgroundColor(resources.getColor(R.color.white));
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.color_FF9645));
        } else {
            view.setBackgroundResource(2131233776);
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.tj_txt_title));
        }
        holder.label.setText(getFilterGroup(position).label);
        bindIndicator(position, holder);
        // Attached again on every bind because a recycled view would otherwise still report the
        // position of the row it showed before.
        setItemClickListener(view, position);
        return view;
    }

    /**
     * Clicks report (1, position); the adapter does not change selectedPosition itself in
     * response.
     */
    private void setItemClickListener(View target, final int position) {
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击过滤项
                listener.onItemClick(1, position);
            }
        });
    }

    private void bindIndicator(int position, FilterGroupViewHolder holder) {
        // Example: with filter type 2, only row 2 shows the indicator; INVISIBLE rather than GONE
        // keeps the icon's space on the other rows.
        if (position == selectionState.getFilterType()) {
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.indicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Redraws all rows so the old highlighted row reverts and the new one is colored.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // 更新选中项
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Caches the three child views found when a row is inflated.
     */
    public class FilterGroupViewHolder {
        public ImageView indicator;
        public TextView label;
        public ImageView arrow;
    }
}
