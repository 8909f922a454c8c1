/*
 * Shows the items of one filter group, each of which is either a nested SearchUnitFilterGroup or a
 * SearchUnitSelection, in one of two modes. In compact mode the shared SearchResultState alone
 * decides the highlight. The highlighted row is the one whose position equals its tab index, and
 * only while its filter type matches the primary adapter's selected position; that row gets accent
 * text, a divider and an arrow. In normal mode the adapter's own selectedIndex picks the
 * highlighted row and its badge, and with multi-select on a check icon marks the state's tab
 * index. Clicks forward (2, position) to the FilterClickListener.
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

import app.util.StringUtils2;

import unnamed.FilterClickListener;

import com.syvero.hotel.business.product.model.SearchUnitFullContent.FilterableItem;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.tav.R;

import java.util.List;

public class FilterableItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Resources resources;
    private List<FilterableItem> items;
    private FilterClickListener listener;
    private Context context;
    /**
     * Read only by bindCheckState and changed through setMultiSelect.
     */
    private boolean multiSelect;
    /**
     * Switches getView between state-driven highlighting and selectedIndex highlighting;
     * setCompactMode changes it and redraws.
     */
    private boolean compactMode;
    private SearchResultState selectionState = SearchResultState.getInstance();

    /**
     * Defaults to 0, so in normal mode the first row starts highlighted.
     */
    private int selectedIndex;

    public FilterableItemAdapter(Context context, List<FilterableItem> items, FilterClickListener listener) {
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        this.items = items;
        this.listener = listener;
        // The application context kept here is used only for color lookups; the inflater was
        // already built from the passed context.
        this.context = context.getApplicationContext();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never called for it.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public FilterableItem getItemAt(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        FilterableItemViewHolder holder;
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(2131493706, parent, false);
            holder = new FilterableItemViewHolder();
            holder.title = (TextView) view.findViewById(R.id.name);
            holder.check = (ImageView) view.findViewById(R.id.indicator);
            holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
            holder.arrow = (ImageView) view.findViewById(R.id.arrow);
            holder.badge = (ImageView) view.findViewById(R.id.badge);
            holder.divider = view.findViewById(R.id.divider);
            view.setTag(holder);
        } else {
            holder = (FilterableItemViewHolder) view.getTag();
        }
        // Every branch below sets title color, divider and arrow so recycled rows are reset; the
        // badge is set only in the normal-mode branch.
        if (compactMode) {
            // Example: filter type 1, primary selected position 1, tab index 3 gives a highlight
            // on row 3 only; if the primary selection moves to 2, no row is highlighted even
            // though the tab index is still 3.
            if (selectionState.getFilterType() == selectionState.getPrimaryAdapter().getSelectedPosition() && selectionState.getTabIndex() == position) {
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.color_FF9645));
                holder.divider.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.VISIBLE);
            } else {
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.tj_txt_title));
                holder.divider.setVisibility(View.INVISIBLE);
                holder.arrow.setVisibility(View.GONE);
            }
        } else {
            // Example: selectedIndex 0 highlights row 0 and shows its badge, while every other row
            // hides badge, divider and arrow.
            if (selectedIndex == position) {
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.color_FF9645));
                holder.divider.setVisibility(View.INVISIBLE);
                holder.arrow.setVisibility(View.GONE);
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.tj_txt_title));
                holder.divider.setVisibility(View.INVISIBLE);
                holder.arrow.setVisibility(View.GONE);
                holder.badge.setVisibility(View.INVISIBLE);
            }
        }

        // Any item that is not a SearchUnitFilterGroup is cast to SearchUnitSelection, so the list
        // must hold only these two kinds.
        if (getItemAt(position) instanceof SearchUnitFilterGroup) {
            SearchUnitFilterGroup group = (SearchUnitFilterGroup) getItemAt(position);
            holder.title.setText(group.label);
            holder.subtitle.setVisibility(View.GONE);
        } else {
            SearchUnitSelection selection = (SearchUnitSelection) getItemAt(position);
            String percentageUser = selection.percentageUser;
            // The subtitle shows percentageUser only when StringUtils2 reports it non-empty; group
            // rows always hide the subtitle.
            if (StringUtils2.isNotEmpty(percentageUser)) {
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.subtitle.setText(percentageUser);
            } else {
                holder.subtitle.setVisibility(View.GONE);
            }
            holder.title.setText(selection.label);
        }
        // Runs after the mode branch because the check icon is decided separately from the
        // highlight.
        bindCheckState(position, holder);
        setItemClickListener(view, position);
        return view;
    }

    /**
     * Clicks report (2, position); selectedIndex is not changed here.
     */
    private void setItemClickListener(View target, final int position) {
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击资源项
                listener.onItemClick(2, position);
            }
        });
    }

    /**
     * In normal mode the check follows the shared tab index, not selectedIndex: with tab index 2
     * and selectedIndex 0, row 2 is checked while row 0 is highlighted. Compact mode hides it on
     * every row.
     */
    private void bindCheckState(int position, FilterableItemViewHolder holder) {
        if (compactMode) {
            holder.check.setVisibility(View.GONE);
        } else {
            if (multiSelect && position == selectionState.getTabIndex()) {
                holder.check.setVisibility(View.VISIBLE);
            } else {
                holder.check.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does not redraw; the new value applies when rows are next bound.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * Redraws so the previous highlight and badge are cleared.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // 更新选中项
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setCompactMode(boolean compact) {
        compactMode = compact;
        notifyDataSetChanged();
    }

    /**
     * Child views looked up once at inflation and reused for every later bind of the same row.
     */
    public class FilterableItemViewHolder {
        public TextView title;
        public ImageView check;
        public ImageView arrow;
        public ImageView badge;
        public TextView subtitle;
        public View divider;
    }

}
