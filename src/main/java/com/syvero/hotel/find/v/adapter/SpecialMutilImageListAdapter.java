/*
 * Feeds the image carousel of a topic page. onCreateViewHolder inflates each card and sizes it
 * from the screen width, and onBindViewHolder loads its image through ImageEngine. A tap passes
 * the card's current position to the PositionListener set through setItemClick. The image list is
 * copied once in the constructor, so the carousel shows the list as it was then.
 */
package com.syvero.hotel.find.v.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.find.m.model.ImageLinkVo;
import com.syvero.hotel.find.v.view.TrackableView;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal carousel of the images of a topic page; cards are sized so that part of the next card
 * shows, at a 3:2 width-to-height ratio. A tap reports the card's position.
 */
public class SpecialMutilImageListAdapter extends RecyclerView.Adapter<SpecialMutilImageListAdapter.ImageViewHolder> {

    /**
     * Filled once from the constructor's list; a null list gives an empty carousel.
     */
    private final List<ImageLinkVo> mDatas = new ArrayList<>();
    private final Context mContext;
    private TrackableView.PositionListener itemClick;

    public SpecialMutilImageListAdapter(Context context, List<ImageLinkVo> datas) {
        this.mContext = context;
        if (datas != null) {
            this.mDatas.addAll(datas);
        }
    }

    public void setItemClick(TrackableView.PositionListener itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.special_content_template_image_list_item, parent, false);
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.t_dp_25);
        // Width is the screen minus one margin, divided by 1.15, so a card covers about 87% of
        // that space; e.g. a 1080 px screen with a 75 px margin gives 1005 / 1.15 = 873 px wide
        // and 2 × 873 / 3 = 582 px high.
        int width = (int) ((screenWidth - margin) / 1.15);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width, (int) (2.0 * width / 3));
        // Half the margin separates each card from the next.
        lp.setMargins(0, 0, margin / 2, 0);
        view.setLayoutParams(lp);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        ImageLinkVo item = mDatas.get(position);
        // A null item or an empty URL shows the default image directly, with no load request.
        if (item == null || TextUtils.isEmpty(item.url)) {
            holder.image.setImageResource(R.drawable.default_unit_big);
        } else {
            ImageEngine.load(item.url).placeholder(R.drawable.default_unit_big).build().into(holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    // getAdapterPosition is read at tap time, so the position is current even
                    // after items move; it is RecyclerView.NO_POSITION while the row is being
                    // removed.
                    itemClick.onPositionSelected(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.banner_image);
        }
    }
}
