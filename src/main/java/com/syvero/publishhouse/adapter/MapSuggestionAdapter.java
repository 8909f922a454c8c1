/*
 * Keeps its own list of suggestion rows, filled by setData, and draws each as address and city,
 * taking the view's selected state from the row's isSelected flag. setSelected writes that flag on
 * the model objects themselves, so the choice stays on the objects the caller passed in.
 */
package com.syvero.publishhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.HouseLocationSuggestionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Addresses found around the map point on the house location page; one of them can be marked as
 * selected.
 */
public class MapSuggestionAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<HouseLocationSuggestionModel> suggestions = new ArrayList<>();

    public MapSuggestionAdapter(Context context, List<HouseLocationSuggestionModel> suggestions) {
        this.inflater = LayoutInflater.from(context);
        setData(suggestions);
    }

    public void setData(List<HouseLocationSuggestionModel> list) {
        suggestions.clear();
        // A null list just leaves the adapter empty.
        if (list != null) {
            suggestions.addAll(list);
        }
        notifyDataSetChanged();
    }

    public HouseLocationSuggestionModel getSuggestion(int position) {
        return suggestions.get(position);
    }

    /** Marks the row at position as the selected one and unmarks the others. */
    public void setSelected(int position) {
        // An index outside the list, such as -1, clears every flag.
        for (int i = 0; i < suggestions.size(); i++) {
            suggestions.get(i).isSelected = i == position;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return getSuggestion(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_addr_search, parent, false);
        }
        HouseLocationSuggestionModel item = suggestions.get(position);
        TextView title = convertView.findViewById(R.id.suggestion_title);
        TextView subtitle = convertView.findViewById(R.id.suggestion_subtitle);
        title.setText(item.addressStr);
        subtitle.setText(item.city);
        // Set on every bind, so a reused view never keeps another row's selected state.
        convertView.setSelected(item.isSelected);
        return convertView;
    }
}
