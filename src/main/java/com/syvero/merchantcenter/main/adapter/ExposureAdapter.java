/*
 * Lays out supplier menu items in a RecyclerView, each with an icon, a name and an optional tag
 * image, all at one fixed width computed in the constructor from the screen width and dimension
 * resources. Binding applies that width, loads the images through ImageEngine and attaches a click
 * handler that opens the item's url with UrlRouter.
 */
package com.syvero.merchantcenter.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.model.SupplierCenterData;

import java.util.ArrayList;

import unnamed.DensityUtils;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.router.UrlRouter;

public class ExposureAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private int screenWidth;
    /**
     * Pixel sizes read from dimension resources and used only in the itemWidth calculation.
     */
    private int edgePadding;
    private int itemSpacing;
    private int reservedWidth;
    private int itemWidth;
    private Context context;
    /**
     * Kept as passed in, not copied, so getItemCount and binding read the caller's list directly.
     */
    private ArrayList<SupplierCenterData.SupplierCenterMenuItemVo> menuItems;

    public ExposureAdapter(Context context, ArrayList<SupplierCenterData.SupplierCenterMenuItemVo> menuItems) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.menuItems = menuItems;
        screenWidth = DensityUtils.getScreenWidth();
        edgePadding = context.getResources().getDimensionPixelSize(R.dimen.pms_view_size_15dp);
        itemSpacing = context.getResources().getDimensionPixelSize(R.dimen.pms_view_size_8dp);
        reservedWidth = context.getResources().getDimensionPixelSize(R.dimen.pms_view_size_90dp);
        // Width is split evenly among the items and computed once, here. An empty list leaves it
        // at 0, and later changes to the list do not recompute it. Example: 1080 -
        // 2*45 - 24 - 270 = 696px over 4 items gives 174px each, at density 3.
        itemWidth = menuItems.isEmpty() ? 0 : (screenWidth - 2 * edgePadding - itemSpacing - reservedWidth) / menuItems.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.pms_center_layout_exposure_item, parent, false);
        return new ExposureViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only ExposureViewHolder, so this check passes for holders
        // made by this adapter.
        if (holder instanceof ExposureViewHolder) {
            ExposureViewHolder viewHolder = (ExposureViewHolder) holder;
            // The width is set on every bind so each holder, new or recycled, takes the shared
            // itemWidth; the 0 width of an empty list is never applied because no rows exist then.
            ViewGroup.LayoutParams params = viewHolder.rootContainer.getLayoutParams();
            params.width = itemWidth;
            viewHolder.rootContainer.setLayoutParams(params);
            ImageEngine.loadInto(menuItems.get(position).icon, viewHolder.icon, R.drawable.star_pro_landlord_selected_icon);
            viewHolder.title.setText(menuItems.get(position).name);
            // TextUtils.isEmpty treats null and "" alike, so a missing tag hides the state icon
            // with GONE, which also frees its layout space; a recycled row that showed a tag is
            // reset this way.
            if (!TextUtils.isEmpty(menuItems.get(position).tag)) {
                viewHolder.stateIcon.setVisibility(View.VISIBLE);
                ImageEngine.loadInto(menuItems.get(position).tag, viewHolder.stateIcon, R.drawable.selected_with_green_color_icon);
            } else {
                viewHolder.stateIcon.setVisibility(View.GONE);
            }
            // The handler captures this bind's position and reads the item when clicked; an empty
            // or null url makes the click do nothing.
            viewHolder.rootContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(menuItems.get(position).url)){
                        return;
                    }
                    UrlRouter.with(context).open(menuItems.get(position).url);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    /**
     * Looks up the four child views once per inflated row so binding does not search the view tree
     * again.
     */
    public static class ExposureViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootContainer;
        public ImageView icon;
        public TextView title;
        public ImageView stateIcon;
        public ExposureViewHolder(@NonNull View itemView) {
            super(itemView);
            rootContainer = itemView.findViewById(R.id.pms_center_layout_exposure_item_rl_root_container);
            icon = itemView.findViewById(R.id.pms_center_layout_exposure_item_iv_icon);
            title = itemView.findViewById(R.id.pms_center_layout_exposure_item_tv_title);
            stateIcon = itemView.findViewById(R.id.pms_center_layout_exposure_item_iv_state);
        }
    }
}
