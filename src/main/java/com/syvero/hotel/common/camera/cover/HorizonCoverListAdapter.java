/*
 * Binds a list of cover content items into horizontal rows inflated from item_horizoncover_list.
 * For each position, onBindViewHolder reads the item's URL and description, resizes the image view
 * to an imageWidth square, and loads the URL through ImageEngine with a center crop and rounded
 * corners. It then sets a single-line title and sizes a trailing spacer view to placeHolderWidth.
 * The spacer is shown after every row except the last, so the gaps sit between covers only. The
 * context, list and both widths are fixed at construction and read on every bind.
 */
package com.syvero.hotel.common.camera.cover;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.R;
import com.syvero.hotel.common.camera.OpenCameraModel;
import com.syvero.libs.imageEngine.ImageEngine;

import java.util.List;

public class HorizonCoverListAdapter extends RecyclerView.Adapter<HorizonCoverListAdapter.CoverViewHolder> {
    public static final long serialVersionUID = 550992334990862545L;



    /**
     * Used only to get the LayoutInflater for new rows.
     */
    public Context context;
    /**
     * A null list gives zero rows; null entries are allowed and bind as a cleared row.
     */
    public List<OpenCameraModel.CoverContentItem> list;
    public float[] originalRotation;
    public float changeRotation = 0f;

    /**
     * Size in pixels applied to both width and height of the cover image, so every image is
     * square.
     */
    public int imageWidth = 0;
    /**
     * Width in pixels of the spacer that follows each row except the last.
     */
    public int placeHolderWidth = 0;


    /**
     * The given list is stored as is, so changes to it appear once the adapter is notified.
     */
    public HorizonCoverListAdapter(Context context, List<OpenCameraModel.CoverContentItem> list, int imageWidth, int placeHolderWidth) {
        this.context = context;
        this.list = list;
        this.imageWidth = imageWidth;
        this.placeHolderWidth = placeHolderWidth;
    }

    /**
     * Looks up the image, title and spacer views once per inflated row so binding does not search
     * the tree again.
     */
    public class CoverViewHolder extends RecyclerView.ViewHolder {
        public static final long serialVersionUID = -1472553792573429411L;



        public ImageView ivItemBg;
        public TextView tvItemTitle;
        public View tvItemPlaceHolder;

        public CoverViewHolder(@NonNull View itemView) {
            super(itemView);
            ivItemBg = itemView.findViewById(R.id.iv_item_bg);
            tvItemTitle = itemView.findViewById(R.id.tv_item_title);
            tvItemPlaceHolder = itemView.findViewById(R.id.tv_item_placeholder);

        }
    }

    @NonNull
    @Override
    public CoverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With no parent passed, the XML root's layout_ attributes are not applied, and
        // RecyclerView gives the row default layout params when it adds it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_horizoncover_list, null, false);
        return new CoverViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CoverViewHolder holder, int position) {
        // A null item clears the recycled holder's image and title.
        if (list.get(position) == null) {
            holder.ivItemBg.setImageDrawable(null);
            holder.tvItemTitle.setText("");
            return;
        }

        // The cast assumes the image view sits directly in a ConstraintLayout. With imageWidth 200
        // the view becomes 200 by 200 before the load starts.
        if (!TextUtils.isEmpty(list.get(position).getUrl())) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.ivItemBg.getLayoutParams();
            layoutParams.width = layoutParams.height = imageWidth;
            holder.ivItemBg.setLayoutParams(layoutParams);

            ImageEngine.load(Uri.parse(list.get(position).getUrl())).centerCrop().roundCorner(6).into(holder.ivItemBg);
        } else {
            // Clearing the drawable stops a recycled row from still showing the previous item's
            // cover.
            holder.ivItemBg.setImageDrawable(null);
        }

        // Empty or null descriptions clear the title.
        if (list.get(position).getDesc() != null && list.get(position).getDesc().length() > 0) {
            // The whole description string is used as the title.
            holder.tvItemTitle.setText(list.get(position).getDesc());
        } else {
            holder.tvItemTitle.setText("");
        }

        {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.tvItemPlaceHolder.getLayoutParams();
            layoutParams.width = placeHolderWidth;
            holder.tvItemPlaceHolder.setLayoutParams(layoutParams);
        }
        {
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) holder.tvItemPlaceHolder.getLayoutParams();
            layoutParams2.width = placeHolderWidth;
            holder.tvItemPlaceHolder.setLayoutParams(layoutParams2);
        }

        // With five items, positions 0 to 3 show the spacer and position 4 sets it GONE, so no gap
        // is left after the last cover.
        if (position == list.size() - 1) {
            holder.tvItemPlaceHolder.setVisibility(View.GONE);
        } else {
            holder.tvItemPlaceHolder.setVisibility(View.VISIBLE);

        }

    }




    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    //顺时针旋转角度
    public void setOriginalRotation(float angel) {
        // Only stores the angle; rows already on screen are not touched until they are bound
        // again.
        this.changeRotation = angel;

    }


}
