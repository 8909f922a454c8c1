/*
 * Feeds a RecyclerView with HaveWaysHouse rows: appendToList grows the backing list, and each bind
 * hands one entry to a ChoiceHouseVH. Each holder gets the listener and houseId when it is
 * created, so every row can report a choice and compare itself against the current chat's house.
 * The list only grows, since nothing here removes entries.
 */
package com.syvero.messagemodule.im.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.HaveWaysHouse;
import com.syvero.messagemodule.im.ui.vh.ChoiceHouseVH;

import java.util.ArrayList;
import java.util.List;

/** Rows of the houses that have routes; houseId marks the house of the current chat. */
public class ChoiceHouseAdapter extends RecyclerView.Adapter<ChoiceHouseVH> {
    /**
     * Owned by the adapter: appendToList copies the caller's items into it, so later changes to
     * the caller's list don't reach it.
     */
    private final List<HaveWaysHouse> houses = new ArrayList<>();
    private final HouseChoiceListener listener;
    private final long houseId;

    public ChoiceHouseAdapter(HouseChoiceListener listener, long houseId) {
        this.listener = listener;
        this.houseId = houseId;
    }

    /**
     * Appends rather than replaces, so repeated calls add up; a null list is ignored and causes no
     * redraw.
     */
    public void appendToList(List<HaveWaysHouse> list) {
        if (list != null) {
            houses.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public ChoiceHouseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceHouseVH(listener, houseId, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_choice_house_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ChoiceHouseVH holder, int position) {
        holder.update(houses.get(position));
    }

    @Override
    public int getItemCount() {
        return houses.size();
    }

    public interface HouseChoiceListener {
        void onHouseChoice(HaveWaysHouse haveWaysHouse);
    }
}
