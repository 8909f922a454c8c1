/*
 * Flattens titled groups of EnumGroupNode into one items list, and keeps each section's title,
 * start position and row count in parallel lists. bindItem shows the section title only on a
 * section's first row and toggles the public checked array by position. setData has to run before
 * rows are bound, because it sizes checked to match items.
 */
package com.syvero.publishhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvero.publishhouse.R;
import com.syvero.publishhouse.basedata.EnumGroupNode;
import com.syvero.widget.sectionListView.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Sectioned check list of the guest requirements: each section is a titled group of enum values,
 * flattened into one list; checked[position] holds the check state of the row at that position.
 */
public class GuestDemandAdapter extends SectionIndexAdapter<EnumGroupNode> {

    private final Context context;
    private final List<String> sectionTitles = new ArrayList<>();
    /** First position of each section in the flat list. */
    private final List<Integer> sectionStarts = new ArrayList<>();
    private final List<Integer> sectionCounts = new ArrayList<>();
    private final List<EnumGroupNode> items = new ArrayList<>();
    /**
     * Indexed like items: checked[i] is the state of getNode(i); being public, code outside can
     * read or preset it.
     */
    public boolean[] checked = new boolean[0];

    public GuestDemandAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the sections; every row starts unchecked. */
    public void setData(List<Pair<String, List<EnumGroupNode>>> data) {
        sectionTitles.clear();
        sectionStarts.clear();
        sectionCounts.clear();
        items.clear();
        // Example: section A with two nodes and section B with three give sectionStarts [0, 2],
        // sectionCounts [2, 3], five items and a checked array of length five. A section whose
        // list is null still gets a title and a start, with a count of 0.
        for (Pair<String, List<EnumGroupNode>> section : data) {
            List<EnumGroupNode> nodes = section.second == null ? new ArrayList<EnumGroupNode>() : section.second;
            sectionTitles.add(section.first);
            sectionStarts.add(items.size());
            sectionCounts.add(nodes.size());
            items.addAll(nodes);
        }
        checked = new boolean[items.size()];
        notifyDataSetChanged();
    }

    public List<EnumGroupNode> getItems() {
        return items;
    }

    public EnumGroupNode getNode(int position) {
        return items.get(position);
    }

    /** Number of rows in the section, 0 for a section that does not exist. */
    public int getSectionCount(int section) {
        return section >= 0 && section < sectionCounts.size() ? sectionCounts.get(section) : 0;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View obtainItemView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_guest_demand, parent, false);
    }

    @Override
    public void bindSectionTitle(View view, int sectionPosition, int viewType) {
        TextView title = (TextView) view.findViewById(R.id.tv_section_title);
        if (title != null && sectionPosition >= 0 && sectionPosition < sectionTitles.size()) {
            title.setText(sectionTitles.get(sectionPosition));
        }
    }

    @Override
    public void bindItem(View view, final int position, boolean isFirstItemInSection) {
        View title = view.findViewById(R.id.tv_section_title);
        title.setVisibility(isFirstItemInSection ? View.VISIBLE : View.GONE);
        if (isFirstItemInSection) {
            // Titles live inside item rows, so the title of the section this row opens is bound
            // into the same view.
            bindSectionTitle(view, getSectionForPosition(position), getItemKind(position));
        }
        ((TextView) view.findViewById(R.id.tv_demand_name)).setText(items.get(position).enumLabel);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_demand);
        checkBox.setChecked(checked[position]);
        // The listener is replaced on every bind, so a recycled view toggles the row it now shows,
        // using the captured flat position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked[position] = !checked[position];
                checkBox.setChecked(checked[position]);
            }
        });
    }

    @Override
    public int getSectionForPosition(int position) {
        // Scans from the last section down and returns the first whose start is not past position;
        // with starts [0, 2], position 3 gives 1 and position 1 gives 0. An empty section shares
        // its start with the next, so the later section wins. A position below every start gives
        // 0.
        for (int s = sectionStarts.size() - 1; s >= 0; s--) {
            if (position >= sectionStarts.get(s)) {
                return s;
            }
        }
        return 0;
    }

    /** First position of the section, or -1 when there is no such section. */
    @Override
    public int getPositionForSection(int sectionPosition) {
        return sectionPosition >= 0 && sectionPosition < sectionStarts.size() ? sectionStarts.get(sectionPosition) : -1;
    }

    @Override
    public Object[] getSections() {
        return sectionTitles.toArray();
    }
}
