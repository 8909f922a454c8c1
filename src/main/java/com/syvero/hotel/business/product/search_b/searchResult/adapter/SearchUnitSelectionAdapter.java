/*
 * Lists selection options whose highlight depends on the primary and secondary adapters registered
 * in the shared SearchResultState. A row is highlighted only when three things hold. The state's
 * filter type and tab index must both still match what those two adapters currently select, and
 * the row's position must equal the state's sort index. The adapter keeps no selection of its own,
 * and clicks forward (3, position) to the FilterClickListener.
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

import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.tav.R;

import java.util.List;

public class SearchUnitSelectionAdapter extends BaseAdapter {
    private List<SearchUnitSelection> items;
    private LayoutInflater inflater;
    private Resources resources;
    private FilterClickListener listener;
    private Context context;
    /**
     * Read on each bind; getPrimaryAdapter and getSecondaryAdapter are dereferenced directly, so
     * both must return adapters before any row is drawn.
     */
    private SearchResultState selectionState = SearchResultState.getInstance();

    public SearchUnitSelectionAdapter(Context context, List<SearchUnitSelection> items, FilterClickListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public SearchUnitSelection getItemAt(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchUnitSelectionViewHolder holder;
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(2131493706, parent, false);
            holder = new SearchUnitSelectionViewHolder();
            holder.name = (TextView) view.findViewById(R.id.name);
            // The check field holds the view with id arrow; it is the marker shown on the selected
            // row.
            holder.check = (ImageView) view.findViewById(R.id.arrow);
            holder.divider = view.findViewById(R.id.divider);
            view.setTag(holder);
        } else {
            holder = (SearchUnitSelectionViewHolder) view.getTag();
        }
        // Example: filter type 1 with primary selection 1, tab index 2 with secondary selection 2,
        // and sort index 0 highlight only row 0; changing either upstream selection without
        // updating the state clears the highlight in this list.
        boolean selected =
                selectionState.getFilterType() == selectionState.getPrimaryAdapter().getSelectedPosition()
                        && selectionState.getTabIndex() == selectionState.getSecondaryAdapter().getSelectedIndex()
                        && position == selectionState.getSortIndex();
        // Both branches set color, divider and marker so a recycled row does not keep an old
        // highlight.
        if (selected) {
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.color_FF9645));
            holder.divider.setVisibility(View.VISIBLE);
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.tj_txt_title));
            holder.divider.setVisibility(View.INVISIBLE);
            holder.check.setVisibility(View.GONE);
        }
        holder.name.setText(getItemAt(position).label);
        // Rebound every time so a recycled view reports its current position, not the one it had
        // before.
        setItemClickListener(view, position);
        return view;

    }

    private void setItemClickListener(View target, final int position) {
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(3, position);
            }
        });
    }

    /**
     * Child views looked up once at inflation.
     */
    public class SearchUnitSelectionViewHolder {
        public TextView name;
        public View divider;
        public ImageView check;
    }
}
