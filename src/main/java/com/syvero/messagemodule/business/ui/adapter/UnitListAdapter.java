/*
 * Keeps the house rows and a separate list of chosen houses. The two are matched by houseUnitId
 * rather than by object identity, so units passed in from another screen still check the right
 * rows. Each bind computes a row's check state from selectedUnits; a tap edits selectedUnits,
 * redraws, then tells the listener. Mode 1 uses the single-choice layout, and a tap there replaces
 * the earlier choice. Any other mode uses the multiple-choice layout.
 */
package com.syvero.messagemodule.business.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.syvero.messagemodule.business.ui.model.IMUnitDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The landlord's houses in the IM unit picker. Mode 1 picks one house (a tap reports it); mode 2
 * checks any number of rows, a tap toggling its row.
 */
public class UnitListAdapter extends BaseAdapter {

    public interface OnUnitCheckListener {
        void onUnitChecked(IMUnitDetail unit, boolean checked);
    }

    private final Context context;
    private final int mode;
    private final List<IMUnitDetail> units = new ArrayList<>();
    private final List<IMUnitDetail> selectedUnits = new ArrayList<>();
    private OnUnitCheckListener checkListener;

    public UnitListAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void setOnCheckListener(OnUnitCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void clear() {
        units.clear();
        notifyDataSetChanged();
    }

    public void addUnits(List<IMUnitDetail> list) {
        if (list != null) {
            units.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so a caller's changes to it show at the next redraw.
     */
    public List<IMUnitDetail> getSelectedUnits() {
        return selectedUnits;
    }

    /** Units already chosen; matched to the rows by houseUnitId. */
    public void setSelectedUnits(List<IMUnitDetail> selected) {
        selectedUnits.clear();
        if (selected != null) {
            selectedUnits.addAll(selected);
        }
        notifyDataSetChanged();
    }

    /**
     * Copies only the rows present now; units added later start unchecked.
     */
    public void selectAll() {
        selectedUnits.clear();
        selectedUnits.addAll(units);
        notifyDataSetChanged();
    }

    public void unselectAll() {
        selectedUnits.clear();
        notifyDataSetChanged();
    }

    /**
     * Linear search by houseUnitId, with two null ids counted as equal; returns -1 when the unit
     * is not chosen.
     */
    private int indexOfSelected(IMUnitDetail unit) {
        for (int i = 0; i < selectedUnits.size(); i++) {
            String id = selectedUnits.get(i).houseUnitId;
            if (id != null ? id.equals(unit.houseUnitId) : unit.houseUnitId == null) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return units.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < units.size() ? units.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is fixed when a row is first inflated; recycled rows keep it, which holds
            // because mode is final.
            convertView = LayoutInflater.from(context).inflate(mode == 1
                    ? android.R.layout.simple_list_item_single_choice
                    : android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        final IMUnitDetail unit = units.get(position);
        final CheckedTextView text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
        text.setText(unit.houseName);
        text.setChecked(indexOfSelected(unit) >= 0);
        // A new listener is set on every bind so it captures this position's unit, not the unit of
        // the row's earlier use.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = indexOfSelected(unit);
                boolean checked = index < 0;
                // Clearing first makes a tap replace the earlier house: with A chosen, tapping B
                // finds index -1, sets checked true, clears A and adds B.
                if (mode == 1) {
                    selectedUnits.clear();
                }
                if (checked) {
                    selectedUnits.add(unit);
                } else if (mode != 1) {
                    // Removing by index is valid because the index came from this same list just
                    // before, with no change in between outside mode 1.
                    selectedUnits.remove(index);
                }
                notifyDataSetChanged();
                if (checkListener != null) {
                    checkListener.onUnitChecked(unit, checked || mode == 1);
                }
            }
        });
        return convertView;
    }
}
