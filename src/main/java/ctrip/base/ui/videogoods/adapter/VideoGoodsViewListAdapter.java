/*
 * Binds a list of VideoGoodsViewData to a RecyclerView. Each row inflates one CTVideoGoodsView and
 * receives the shared display config and two listeners. Playback is driven by attach and detach
 * rather than by binding. onBindViewHolder tags row 0, and onViewAttachedToWindow turns that tag
 * into a focused playVideo call and clears it. Every other attached row is set unfocused and only
 * buffers, and each detached row releases its video. appendDataList adds to the very list passed
 * to the constructor, then notifies the RecyclerView.
 */
package ctrip.base.ui.videogoods.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videogoods.bean.VideoGoodsViewData;
import ctrip.base.ui.videogoods.config.CTVideoGoodsWidgetDisplayConfig;
import ctrip.base.ui.videogoods.widget.CTVideoGoodsView;
import ctrip.base.ui.videogoods.widget.CTVideoGoodsWidget;

import java.util.List;

public class VideoGoodsViewListAdapter extends RecyclerView.Adapter<VideoGoodsViewListAdapter.VideoGoodsViewListViewHolder> {

    /**
     * Set on row 0's view during binding and checked once on attach. String.valueOf turns a null
     * tag into the text "null", which never matches.
     */
    private static final String FIRST_VIDEO_TAG = "first_video_tag";

    /**
     * Held by reference and grown in place by appendDataList, so it must be modifiable and
     * non-null there. Only getItemCount treats null as zero rows.
     */
    private List<VideoGoodsViewData> videoGoodsViewDataList;
    private CTVideoGoodsWidgetDisplayConfig displayConfig;
    private CTVideoGoodsWidget.IVideoGoodsListWidgetShowListener videoGoodsListWidgetShowListener;
    private CTVideoGoodsWidget.IVideoGoodsWidgetOperationButtonClickListener videoGoodsWidgetOperationButtonClickListener;

    public VideoGoodsViewListAdapter(List<VideoGoodsViewData> videoGoodsViewDataList, CTVideoGoodsWidgetDisplayConfig displayConfig, CTVideoGoodsWidget.IVideoGoodsListWidgetShowListener videoGoodsListWidgetShowListener, CTVideoGoodsWidget.IVideoGoodsWidgetOperationButtonClickListener videoGoodsWidgetOperationButtonClickListener) {
        this.videoGoodsViewDataList = videoGoodsViewDataList;
        this.displayConfig = displayConfig;
        this.videoGoodsListWidgetShowListener = videoGoodsListWidgetShowListener;
        this.videoGoodsWidgetOperationButtonClickListener = videoGoodsWidgetOperationButtonClickListener;
    }

    @NonNull
    @Override
    public VideoGoodsViewListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoGoodsViewListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_video_goods_view_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoGoodsViewListViewHolder holder, int position) {
        // A null entry still counts as a row but skips initData, so a recycled view keeps its
        // previous contents and any tag it carried.
        VideoGoodsViewData videoGoodsViewData = videoGoodsViewDataList.get(position);
        if (null == videoGoodsViewData) {
            return;
        }

        holder.ct_video_goods_view.initData(videoGoodsViewData, displayConfig, videoGoodsListWidgetShowListener, videoGoodsWidgetOperationButtonClickListener);

        // Binding runs before the holder attaches, so the next onViewAttachedToWindow for this
        // holder sees this tag.
        if (position == 0) {
            // 先用 Tag 选中第一条视频播放
            holder.ct_video_goods_view.setTag(FIRST_VIDEO_TAG);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VideoGoodsViewListViewHolder holder) {
        // Releasing on every detach means a row scrolled back into view starts again from
        // prepareBufferVideo or playVideo rather than resuming.
        super.onViewDetachedFromWindow(holder);
        // 释放播放器资源
        holder.ct_video_goods_view.releaseVideo();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VideoGoodsViewListViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // The tag is cleared before playing, so autoplay happens once. If row 0 re-attaches
        // without a rebind, it takes the else branch and only buffers.
        if (FIRST_VIDEO_TAG.equals(String.valueOf(holder.ct_video_goods_view.getTag()))) {
            holder.ct_video_goods_view.setTag(null);

            holder.ct_video_goods_view.setFocusPlayer(true);
            holder.ct_video_goods_view.playVideo();
        } else {
            holder.ct_video_goods_view.setFocusPlayer(false);
            holder.ct_video_goods_view.prepareBufferVideo();
        }
    }

    @Override
    public int getItemCount() {
        return null == videoGoodsViewDataList ? 0 : videoGoodsViewDataList.size();
    }

    public static class VideoGoodsViewListViewHolder extends RecyclerView.ViewHolder {

        public CTVideoGoodsView ct_video_goods_view;

        public VideoGoodsViewListViewHolder(@NonNull View itemView) {
            super(itemView);
            ct_video_goods_view = itemView.findViewById(R.id.ct_video_goods_view);
        }
    }

    /**
     * Example: 3 items plus 2 appended gives insertIndex 3 and itemCount 2, so
     * notifyItemRangeInserted(3, 2) is called. A null appendList makes addAll throw.
     */
    public void appendDataList(List<VideoGoodsViewData> appendList) {
        int insertIndex = videoGoodsViewDataList.size();
        videoGoodsViewDataList.addAll(appendList);
        int itemCount = videoGoodsViewDataList.size() - insertIndex;
        // Starting from an empty list forces a full refresh instead of a range insert. Appending
        // an empty list to a non-empty one inserts a range of 0.
        if (0 == insertIndex) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(insertIndex, itemCount);
        }
    }
}
