package com.syvero.hotel.business.product.newUnitDetail.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.business.product.newUnitDetail.bean.HousePositionModelResponse.HousePositionModel.HouseGeoPositionModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;

/**
 * The tabs of the house map (traffic, food, shopping, sights): one a group of points; the selected one is
 * highlighted, a tap is told to the {@link OnMapTagItemClickListener}.
 */
public class HouseMapTagAdapter extends RecyclerView.Adapter<HouseMapTagAdapter.TagHolder> {

    public interface OnMapTagItemClickListener {
        void onMapTagItemClick(int tabIndex);
    }

    private final List<HouseGeoPositionModel> groups = new ArrayList<>();
    private OnMapTagItemClickListener listener;
    private int selectedIndex;

    public void setData(List<HouseGeoPositionModel> data, int selectedIndex, OnMapTagItemClickListener listener) {
        groups.clear();
        if (data != null) {
            groups.addAll(data);
        }
        this.selectedIndex = selectedIndex;
        this.listener = listener;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        int pad = DensityUtils.dp2px(parent.getContext(), 12);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        tv.setGravity(Gravity.CENTER);
        return new TagHolder(tv);
    }

    @Override
    public void onBindViewHolder(TagHolder holder, final int position) {
        HouseGeoPositionModel group = groups.get(position);
        holder.text.setText(group == null ? "" : group.groupName);
        boolean selected = position == selectedIndex;
        holder.text.setSelected(selected);
        holder.text.setTextColor(selected ? Color.parseColor("#FF9645") : Color.parseColor("#333333"));
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMapTagItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TagHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
