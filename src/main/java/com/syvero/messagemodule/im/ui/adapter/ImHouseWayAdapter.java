/*
 * Renders HouseWay entries from the caller's list, labeling each row by its 1-based position, not
 * by route data. Each bind installs a fresh click listener that captures that row's route and
 * label, so a recycled holder always reports the row it currently shows. A null
 * MessageActionListener makes taps do nothing.
 */
package com.syvero.messagemodule.im.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.HouseWay;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;

import java.util.List;

/**
 * The routes of a house-route chat card, one row each ("路线 1", "路线 2", ...); a tap hands the
 * route and its row text to the hosting screen.
 */
public class ImHouseWayAdapter extends RecyclerView.Adapter<ImHouseWayAdapter.WayHolder> {
    private final MessageFragment.MessageActionListener listener;
    private final List<HouseWay> houseWays;
    private final String cardType;

    public ImHouseWayAdapter(MessageFragment.MessageActionListener listener, List<HouseWay> houseWays, String cardType) {
        this.listener = listener;
        this.houseWays = houseWays;
        this.cardType = cardType;
    }

    @Override
    public WayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WayHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_house_way_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WayHolder holder, int position) {
        final HouseWay way = houseWays.get(position);
        // Position 0 gives "路线 1" and position 1 gives "路线 2"; the same string is both shown and
        // passed to onHouseWaySelected.
        final String text = "路线 " + (position + 1);
        holder.name.setText(text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHouseWaySelected(way, text);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null route list yields zero rows.
        return houseWays == null ? 0 : houseWays.size();
    }

    static class WayHolder extends RecyclerView.ViewHolder {
        final TextView name;

        WayHolder(View itemView) {
            super(itemView);
            // The item layout must contain a TextView with id wayName, because binding calls
            // setText on it.
            name = (TextView) itemView.findViewById(R.id.wayName);
        }
    }
}
