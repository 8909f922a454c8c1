package com.syvero.hotel.common.camera.cover;

import android.animation.ObjectAnimator;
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

/**
 * Adapter for a list of cover items, each shown as a square image with a title, a state line and a
 * trailing spacer, with the image rotated to follow the value set by setOriginalRotation.
 */
public class CoverListAdapter extends RecyclerView.Adapter<CoverListAdapter.CoverViewHolder> {
    public static final long serialVersionUID = -6782264552867318211L;



    public Context context;
    public List<OpenCameraModel.CoverItem> list;
    /**
     * Holds the angle each position was last animated to, one slot per item, so the array must
     * match the list size fixed at construction; adding items later makes createViewRotationAnim
     * index past the end.
     */
    public float[] originalRotation;
    public float changeRotation = 0f;

    public int imageWidth = 0;
    public int placeHolderWidth = 0;


    public CoverListAdapter(Context context, List<OpenCameraModel.CoverItem> list, int imageWidth, int placeHolderWidth) {
        this.context = context;
        this.list = list;
        // Sized once from the list, which therefore must not be null here even though getItemCount
        // tolerates null.
        originalRotation = new float[list.size()];
        this.imageWidth = imageWidth;
        this.placeHolderWidth = placeHolderWidth;
    }

    public class CoverViewHolder extends RecyclerView.ViewHolder {
        public static final long serialVersionUID = 5492701434316372756L;



        public ImageView ivItemBg;
        public TextView tvItemTitle, tvItemState;
        public View tvItemPlaceHolder;

        public CoverViewHolder(@NonNull View itemView) {
            super(itemView);
            ivItemBg = itemView.findViewById(R.id.iv_item_bg);
            tvItemTitle = itemView.findViewById(R.id.tv_item_title);
            tvItemState = itemView.findViewById(R.id.tv_item_state);
            tvItemPlaceHolder = itemView.findViewById(R.id.tv_item_placeholder);

        }
    }

    @NonNull
    @Override
    public CoverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied;
        // the holder's views still carry their own ConstraintLayout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cover_list, null, false);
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

        if (!TextUtils.isEmpty(list.get(position).getUrl())) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.ivItemBg.getLayoutParams();
            // Width and height both take imageWidth, so the image is always square, for example
            // 200 by 200 when imageWidth is 200.
            layoutParams.width = layoutParams.height = imageWidth;
            holder.ivItemBg.setLayoutParams(layoutParams);

            ImageEngine.load(Uri.parse(list.get(position).getUrl())).centerCrop().roundCorner(6).into(holder.ivItemBg);
        } else {
            holder.ivItemBg.setImageDrawable(null);
        }

        // desc is read as an array: index 0 fills the title and index 1, when present, fills the
        // state; with only one entry the state text is left as it was. No entry clears the title.
        if (list.get(position).getDesc() != null && list.get(position).getDesc().length > 0) {
            holder.tvItemTitle.setText(list.get(position).getDesc()[0]);
            if (list.get(position).getDesc().length > 1) {
                holder.tvItemState.setText(list.get(position).getDesc()[1]);
            }
        } else {
            holder.tvItemTitle.setText("");
        }

        {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.tvItemPlaceHolder.getLayoutParams();
            layoutParams.width = placeHolderWidth;
            holder.tvItemPlaceHolder.setLayoutParams(layoutParams);
        }
        {
            // Repeats the block above with the same width, so the spacer ends up with
            // placeHolderWidth either way.
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) holder.tvItemPlaceHolder.getLayoutParams();
            layoutParams2.width = placeHolderWidth;
            holder.tvItemPlaceHolder.setLayoutParams(layoutParams2);
        }

        // The spacer is hidden after the last item only, so no trailing gap follows the final
        // cover.
        if (position == list.size() - 1) {
            holder.tvItemPlaceHolder.setVisibility(View.GONE);
        } else {
            holder.tvItemPlaceHolder.setVisibility(View.VISIBLE);
        }


        if (holder.ivItemBg != null) {
            createViewRotationAnim(holder.ivItemBg, changeRotation, position);
        }

    }

    /**
     * Animates a view's rotation from the last angle recorded for this position to the given one
     * over 100 ms, then records the new angle; when the angle is unchanged it sets the view to it
     * without animating, so rebinding does not replay the animation.
     */
    public void createViewRotationAnim(View view, float rotation, int position) {
        //旋转
        if (originalRotation[position] == rotation) {
            view.setRotation(rotation);
            return;
        }
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "rotation", new float[]{originalRotation[position], rotation});
        oa.setDuration(100);
        oa.start();

        // Recorded per position rather than per view; a view bound to a position already at the
        // target angle is set to it above.
        originalRotation[position] = rotation;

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
        this.changeRotation = angel;

    }


}
