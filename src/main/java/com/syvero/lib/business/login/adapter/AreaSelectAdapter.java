/*
 * Flattens titled sections into ListView rows, where each section takes one title row followed by
 * its area codes. setData regroups a new list by letter behind the kept first section. getCount,
 * getItem and getPositionForSection all walk the sections with the same title-plus-items
 * arithmetic. getView draws titles as grey headers and codes as white rows, colouring the row
 * whose Code equals the selected code.
 */
package com.syvero.lib.business.login.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.widget.sectionListView.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Area codes in sections: the first section as given ("*", the common codes), then one section per
 * first letter of the pinyin name. Each section starts with a title row; the row of the selected
 * code ("+86") is highlighted.
 */
public class AreaSelectAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Each pair holds a title (first) and the codes under it (second). getSections returns this
     * live list itself.
     */
    private final List<Pair<String, List<AreaCodeResponse.AreaCodeBean>>> sections = new ArrayList<>();
    private String selectedArea;

    public AreaSelectAdapter(Context context) {
        this.context = context;
    }

    public List<Pair<String, List<AreaCodeResponse.AreaCodeBean>>> getSections() {
        return sections;
    }

    /** Keeps the first section and puts the list after it, grouped by letter. */
    public void setData(List<AreaCodeResponse.AreaCodeBean> list) {
        // Only the section at index 0 survives a reload, and when the list is still empty there is
        // none to keep.
        Pair<String, List<AreaCodeResponse.AreaCodeBean>> first = sections.isEmpty() ? null : sections.get(0);
        sections.clear();
        if (first != null) {
            sections.add(first);
        }
        // A TreeMap, so the letter sections come out in string order, where "#" sorts before "A".
        Map<String, List<AreaCodeResponse.AreaCodeBean>> byLetter = new TreeMap<>();
        for (AreaCodeResponse.AreaCodeBean bean : list) {
            // Grouped by the first letter of PinYin, or of EName when PinYin is null or empty.
            // With neither, the code goes under "#".
            String name = bean.PinYin != null && bean.PinYin.length() > 0 ? bean.PinYin : bean.EName;
            String letter = name == null || name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase();
            List<AreaCodeResponse.AreaCodeBean> items = byLetter.get(letter);
            if (items == null) {
                items = new ArrayList<>();
                byLetter.put(letter, items);
            }
            items.add(bean);
        }
        for (Map.Entry<String, List<AreaCodeResponse.AreaCodeBean>> e : byLetter.entrySet()) {
            Collections.sort(e.getValue(), new Comparator<AreaCodeResponse.AreaCodeBean>() {
                @Override
                public int compare(AreaCodeResponse.AreaCodeBean a, AreaCodeResponse.AreaCodeBean b) {
                    // Sorts by PinYin, ignoring case; a null PinYin is compared as the text
                    // "null".
                    return String.valueOf(a.PinYin).compareToIgnoreCase(String.valueOf(b.PinYin));
                }
            });
            sections.add(new Pair<>(e.getKey(), e.getValue()));
        }
        notifyDataSetChanged();
    }

    /** The code shown as chosen, with or without its "+". */
    public void setSelectedArea(String selectedArea) {
        // Every "+" is removed, so "+86" and "86" both select the row whose Code is "86".
        this.selectedArea = selectedArea == null ? null : selectedArea.replace("+", "");
        notifyDataSetChanged();
    }

    /** The list row where a section's title stands. */
    public int getPositionForSection(int section) {
        int position = 0;
        for (int i = 0; i < section && i < sections.size(); i++) {
            // Each earlier section adds its codes plus one title row. With sections of 3 and 2
            // codes, section 1 starts at position 4, and an index past the end gives the total row
            // count.
            position += sections.get(i).second.size() + 1;
        }
        return position;
    }

    /** The area code of a row, or null for a title row. */
    public AreaCodeResponse.AreaCodeBean getAreaCode(int position) {
        Object item = getItem(position);
        return item instanceof AreaCodeResponse.AreaCodeBean ? (AreaCodeResponse.AreaCodeBean) item : null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Pair<String, List<AreaCodeResponse.AreaCodeBean>> section : sections) {
            count += section.second.size() + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (Pair<String, List<AreaCodeResponse.AreaCodeBean>> section : sections) {
            // Position 0 within a section is its title, and the positions after it index the codes
            // once the title row is subtracted. With sections of 3 and 2 codes, position 4 returns
            // the second title and 5 its first code. Positions past the end give null.
            if (position == 0) {
                return section.first;
            }
            position--;
            if (position < section.second.size()) {
                return section.second.get(position);
            }
            position -= section.second.size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof AreaCodeResponse.AreaCodeBean ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only code rows are enabled, so title rows cannot be clicked.
        return getItemViewType(position) == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView, which every row built here is.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        Object item = getItem(position);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        if (item instanceof AreaCodeResponse.AreaCodeBean) {
            AreaCodeResponse.AreaCodeBean bean = (AreaCodeResponse.AreaCodeBean) item;
            view.setText(bean.CName + "  +" + bean.Code);
            view.setBackgroundColor(Color.WHITE);
            view.setTextColor(bean.Code != null && bean.Code.equals(selectedArea) ? Color.parseColor("#ff9645") : Color.parseColor("#333333"));
        } else {
            view.setText(String.valueOf(item));
            view.setBackgroundColor(Color.parseColor("#f5f5f5"));
            view.setTextColor(Color.parseColor("#999999"));
        }
        return view;
    }
}
