/*
 * Draws the content of the speed menu: a localized title over a vertical list of speeds, on a dark
 * rounded background whose corners and sizing depend on the menu style. The owner passes items
 * through setData. The adapter highlights the entry whose speed equals the current speed. Tapping
 * an entry moves the highlight and reports the speed through the listener that
 * setOnSpeedItemSelectedListener installed. The current speed and the style are fixed at
 * construction, before init builds the layout and the background.
 */
package ctrip.base.ui.videoplayer.player.view.speed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.ctvideoplayer.R;
import ctrip.base.ui.videoplayer.externalapi.VideoPlayerExternalApiProvider;
import ctrip.base.ui.videoplayer.language.CTVideoPlayerLanguageData;
import ctrip.base.ui.videoplayer.language.CTVideoPlayerLanguageManager;
import ctrip.base.ui.videoplayer.util.CTVideoPlayerTextStyleUtil;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerPlaySpeedMenuView extends FrameLayout {
    private float mCurrentSpeed = 1.0f;
    private SpeedListAdapter mAdapter;
    private OnSpeedItemSelectedListener mOnItemSelectedListener;
    /**
     * Set before init runs, because both init and createBg branch on it.
     */
    private final SpeedMenuStyle mSpeedMenuStyle;

    public VideoPlayerPlaySpeedMenuView(@NonNull Context context, @NonNull SpeedMenuStyle speedMenuStyle, float currentSpeed) {
        super(context);
        this.mSpeedMenuStyle = speedMenuStyle;
        this.mCurrentSpeed = currentSpeed;
        init();
    }

    public void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.common_videoplayer_playspeed_menu_view, this, true);
        contentView.setBackground(createBg());
        TextView speedTitleTv = contentView.findViewById(R.id.play_speed_title_tv);
        CTVideoPlayerTextStyleUtil.setTextAppearance(speedTitleTv);
        speedTitleTv.setText(CTVideoPlayerLanguageManager.getLanguageText(CTVideoPlayerLanguageData.getPlaySpeedTextData()));
        RecyclerView speedListRv = contentView.findViewById(R.id.play_speed_list_rv);
        speedListRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new SpeedListAdapter();
        speedListRv.setAdapter(mAdapter);
        RelativeLayout rootView = findViewById(R.id.play_speed_root_view);
        // The right-entry panel hides the title divider, centers its content vertically and takes
        // a fixed 243dp width at full height. The cast to this frame's LayoutParams requires the
        // root view to be a direct child of this FrameLayout.
        if (mSpeedMenuStyle == SpeedMenuStyle.RIGHT_ENTER) {
            findViewById(R.id.play_speed_title_line).setVisibility(GONE);
            rootView.setGravity(Gravity.CENTER_VERTICAL);
            LayoutParams rootParams = (LayoutParams) rootView.getLayoutParams();
            rootParams.width = DeviceUtil.getPixelFromDip(243.0f);
            rootParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rootView.setLayoutParams(rootParams);
        }
    }

    /**
     * The background color depends on the special-style flag. The corner radii array is ordered
     * top-left, top-right, bottom-right, bottom-left, with x and y per corner. The bottom sheet
     * rounds its two top corners, and the right panel rounds its two left corners, the side facing
     * into the screen.
     */
    private Drawable createBg() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        drawable.setColor(VideoPlayerExternalApiProvider.isSpecialStyle() ?
                Color.parseColor("#21262B") : Color.parseColor("#1E1E1E"));
        int pixel = DeviceUtil.getPixelFromDip(12.0f);
        if (mSpeedMenuStyle == SpeedMenuStyle.BOTTOM_ENTER) {
            drawable.setCornerRadii(new float[]{
                    pixel, pixel,
                    pixel, pixel,
                    0, 0,
                    0, 0});
        } else {
            drawable.setCornerRadii(new float[]{
                    pixel, pixel,
                    0, 0,
                    0, 0,
                    pixel, pixel});
        }
        return drawable;
    }


    /**
     * The adapter copies the items into its own list. The full refresh then rebinds every row.
     */
    public void setData(List<SpeedItem> rateList) {
        mAdapter.setData(rateList);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnSpeedItemSelectedListener(OnSpeedItemSelectedListener l) {
        mOnItemSelectedListener = l;
    }

    private class SpeedListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private final List<SpeedItem> dataList = new ArrayList<>();

        /**
         * Clearing first means each call replaces the previous items instead of appending. The
         * caller's list is copied and not kept.
         */
        public void setData(@NonNull List<SpeedItem> rateList) {
            dataList.clear();
            dataList.addAll(rateList);
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_videoplayer_playspeed_menu_view_item, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
            final SpeedItem item = dataList.get(position);
            String speedStr = item.speed + "x";
            CTVideoPlayerTextStyleUtil.setTextAppearance(holder.speedTv);
            holder.speedTv.setText(speedStr);
            int textColor;
            // Floats are compared exactly. A current speed of 1.25f matches an item parsed from
            // "1.25", but a current speed missing from the list highlights no row.
            boolean isSelectedItem = mCurrentSpeed == item.speed;
            if (isSelectedItem) {
                // The selected row gets an accent color chosen by the special-style flag. Every
                // other row is white.
                textColor = VideoPlayerExternalApiProvider.isSpecialStyle() ?
                        Color.parseColor("#84A2FF") : Color.parseColor("#006FF6");
            } else {
                textColor = Color.WHITE;
            }
            holder.speedTv.setTextColor(textColor);
            // The item is captured per bind, so each row reports its own speed. Updating
            // mCurrentSpeed and refreshing every row moves the highlight before the listener is
            // told, and the pop window's listener then dismisses the menu.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCurrentSpeed = item.speed;
                    notifyDataSetChanged();
                    if (mOnItemSelectedListener != null) {
                        mOnItemSelectedListener.onItemSelected(mCurrentSpeed);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    /**
     * Holds the speed label looked up once per inflated row, so binding does not search the view
     * tree again.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView speedTv;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            speedTv = itemView.findViewById(R.id.speed_tv);
        }
    }
}
