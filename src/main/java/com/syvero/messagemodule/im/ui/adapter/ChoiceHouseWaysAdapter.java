/*
 * Shows the routes of one house: appendToList gathers ChoiceHouseWay entries into a list the
 * adapter owns. Each ChoiceHouseWaysVH gets the shared OnHouseWayClickListener when it is created,
 * so a bind only passes the route at the row's position, and a tap reaches the listener with that
 * route.
 */
package com.syvero.messagemodule.im.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.ChoiceHouseWay;
import com.syvero.messagemodule.im.ui.vh.ChoiceHouseWaysVH;

import java.util.ArrayList;
import java.util.List;

/** Rows of one house's routes, each with a send button. */
public class ChoiceHouseWaysAdapter extends RecyclerView.Adapter<ChoiceHouseWaysVH> {
    private final List<ChoiceHouseWay> ways = new ArrayList<>();
    private final OnHouseWayClickListener listener;

    public ChoiceHouseWaysAdapter(OnHouseWayClickListener listener) {
        this.listener = listener;
    }

    /**
     * Adds to what is already shown instead of replacing it; null is ignored without a refresh,
     * while an empty list still triggers a full redraw.
     */
    public void appendToList(List<ChoiceHouseWay> list) {
        if (list != null) {
            ways.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public ChoiceHouseWaysVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceHouseWaysVH(listener, LayoutInflater.from(parent.getContext()).inflate(R.layout.im_choice_house_way_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ChoiceHouseWaysVH holder, int position) {
        holder.update(ways.get(position));
    }

    @Override
    public int getItemCount() {
        return ways.size();
    }

    public interface OnHouseWayClickListener {
        void onHouseWayClick(ChoiceHouseWay houseWay);
    }
}
