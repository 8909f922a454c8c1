/*
 * Binds each HouseCalendarInfo.HouseListInfo of the list given at construction to a row inflated
 * from the calendar layout. Each row shows the name, 已上架 or 未上架 from isActive, the house info and,
 * when a URL is present, the picture via ImageEngine. The adapter holds the caller's list itself
 * rather than a copy, so changes to it appear only after the caller notifies the adapter. Taps go
 * to the public listener field, which can be replaced or cleared at any time.
 */
package com.syvero.house.publish.post.v.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.HouseCalendarInfo;

import java.util.ArrayList;

/**
 * The rows of the calendar's house chooser: picture, name, listing state and house info; a tap
 * reports the row's position.
 */
public class BottomSheetHouseListAdapter extends RecyclerView.Adapter<BottomSheetHouseListAdapter.HouseHolder> {

    /**
     * May be null, in which case getItemCount reports 0 and no row is bound.
     */
    private final ArrayList<HouseCalendarInfo.HouseListInfo> houseList;
    public OnHouseItemClickListener mHouseListItemClickListener;

    public BottomSheetHouseListAdapter(ArrayList<HouseCalendarInfo.HouseListInfo> houseList, OnHouseItemClickListener listener) {
        this.houseList = houseList;
        this.mHouseListItemClickListener = listener;
    }

    @NonNull
    @Override
    public HouseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HouseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_full_dialog_allhouse, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HouseHolder holder, final int position) {
        HouseCalendarInfo.HouseListInfo house = houseList.get(position);
        holder.title.setText(house.getHouseName());
        holder.status.setText(house.isActive() ? "已上架" : "未上架");
        holder.info.setText(house.getHouseInfo());
        // A picture is loaded only for a non-empty URL, with default_unit_small passed along as
        // the placeholder.
        if (!TextUtils.isEmpty(house.getPicUrl())) {
            ImageEngine.loadInto(house.getPicUrl(), holder.picture, R.drawable.default_unit_small);
        }
        // A fresh listener is set on every bind, replacing the one left from the row's earlier
        // use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dispatcher is notified before the item listener runs.
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The item listener is optional; clicks are ignored while none is set. The
                // position is the one captured when the row was bound.
                if (mHouseListItemClickListener != null) {
                    mHouseListItemClickListener.onHouseItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against the null list that the constructor accepts.
        return houseList == null ? 0 : houseList.size();
    }

    /**
     * Implemented by the chooser's owner. The int it receives is an index into the adapter's list.
     */
    public interface OnHouseItemClickListener {
        void onHouseItemClick(int position);
    }

    /**
     * Looks up the four row views once per inflated row, so each bind only sets their content.
     */
    static class HouseHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView status;
        final TextView info;
        final ImageView picture;

        HouseHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_house_calendar_title);
            status = (TextView) itemView.findViewById(R.id.item_house_calendar_status);
            info = (TextView) itemView.findViewById(R.id.unitInfo);
            picture = (ImageView) itemView.findViewById(R.id.item_house_calendar_iv);
        }
    }
}
