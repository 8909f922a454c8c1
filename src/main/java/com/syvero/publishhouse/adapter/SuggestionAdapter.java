/*
 * Lists map suggestions as rows showing the suggestion key as title and its addr as subtitle, with
 * no keyword styling. setSuggestions filters the caller's entries into the adapter's own list,
 * then notifies observers so the list view rebinds. getView reuses inflated rows through a holder
 * stored in the view tag.
 */
package com.syvero.publishhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.project.modle.AppInsntance;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.MapSuggestion;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends BaseAdapter {

    /**
     * The adapter owns this list; each setSuggestions call clears and refills it in place.
     */
    private List<MapSuggestion> suggestions = new ArrayList<MapSuggestion>();
    private Context context;
    private LayoutInflater inflater;

    public SuggestionAdapter(Context context, List<MapSuggestion> suggestions) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        setSuggestions(suggestions);
    }

    /**
     * Entries are copied one by one. All are kept when isMerchantOverSea() returns true; otherwise
     * those with a null pt are skipped, so three inputs with one missing pt give a getCount() of
     * 2. A null sugList just empties the list.
     */
    public void setSuggestions(List<MapSuggestion> sugList) {
        if (suggestions == null) {
            suggestions = new ArrayList<>();
        } else {
            suggestions.clear();
        }
        if (null != sugList) {
            for (MapSuggestion sug : sugList) {
                if (AppInsntance.getInstance().isMerchantOverSea()) {
                    suggestions.add(sug);
                } else {
                    if (null != sug.pt) {
                        suggestions.add(sug);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return suggestions.size();
    }

    public MapSuggestion getSuggestion(int position) {
        return suggestions.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getSuggestion(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id can point to a different suggestion after
        // setSuggestions runs.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For a recycled row this holder is discarded in favour of the one saved in the tag at
        // inflation, so the findViewById lookups run once per inflated row.
        SuggestionViewHolder holder = new SuggestionViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_addr_search, parent, false);
            holder.setTitle((TextView) convertView.findViewById(R.id.suggestion_title));
            holder.setSubtitle((TextView) convertView.findViewById(R.id.suggestion_subtitle));
            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }
        holder.getTitle().setText(suggestions.get(position).key);
        holder.getSubtitle().setText(suggestions.get(position).addr);


        return convertView;
    }

    public class SuggestionViewHolder {
        private TextView title;
        private TextView subtitle;

        private TextView getTitle() {
            return title;
        }

        private TextView setTitle(TextView title) {
            this.title = title;
            return title;
        }

        private TextView getSubtitle() {
            return subtitle;
        }

        private TextView setSubtitle(TextView subtitle) {
            this.subtitle = subtitle;
            return subtitle;
        }
    }

}
