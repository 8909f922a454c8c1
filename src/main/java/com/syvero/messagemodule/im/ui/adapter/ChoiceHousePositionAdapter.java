/*
 * Backs the unit picker list: appendToList adds Unit entries to a list the adapter owns and
 * redraws every row. Each ChoiceHousePositionVH is built with houseId and the click listener, so a
 * bind only needs to pass the Unit at its position. The holder takes houseId before the listener,
 * the reverse order of the house adapter's holder.
 */
package com.syvero.messagemodule.im.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.Unit;
import com.syvero.messagemodule.im.ui.vh.ChoiceHousePositionVH;

import java.util.ArrayList;
import java.util.List;

/** Rows of the landlord's units to send one's position; houseId marks the current unit. */
public class ChoiceHousePositionAdapter extends RecyclerView.Adapter<ChoiceHousePositionVH> {
    private final List<Unit> units = new ArrayList<>();
    private final OnPositionClickListener listener;
    private final long houseId;

    public ChoiceHousePositionAdapter(OnPositionClickListener listener, long houseId) {
        this.listener = listener;
        this.houseId = houseId;
    }

    /**
     * Null input is skipped; otherwise the whole list is redrawn with notifyDataSetChanged, since
     * no item range is tracked.
     */
    public void appendToList(List<Unit> list) {
        if (list != null) {
            units.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public ChoiceHousePositionVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceHousePositionVH(houseId, listener, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_choice_house_position_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ChoiceHousePositionVH holder, int position) {
        holder.update(units.get(position));
    }

    @Override
    public int getItemCount() {
        return units.size();
    }

    public interface OnPositionClickListener {
        void onPositionClick(Unit unit);
    }
}
