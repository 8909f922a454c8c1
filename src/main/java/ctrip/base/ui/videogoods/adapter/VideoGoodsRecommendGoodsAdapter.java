/*
 * Shows a video's recommended goods as cards in a RecyclerView, with one footer row after the
 * cards. onBindViewHolder fills each card from its data item, loads the avatar and cover images
 * asynchronously, and sends like and card taps to the widget's operation listener. The host later
 * reports the like result through updateMoreRecommendItemLikeStatus, which updates the stored item
 * and rebinds that one row. The data list is held by reference: appendDataList grows it in place,
 * and item counts, view types and footer positions are all worked out from its current size plus
 * footerCount.
 */
package ctrip.base.ui.videogoods.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videogoods.bean.DataRequestResult;
import ctrip.base.ui.videogoods.bean.VideoGoodsMoreRecommendItemLikeButtonStatus;
import ctrip.base.ui.videogoods.bean.VideoGoodsRecommendGoodsItemData;
import ctrip.base.ui.videogoods.bean.VideoGoodsViewOperationType;
import ctrip.base.ui.videogoods.util.ToastUtil;
import ctrip.base.ui.videogoods.util.VideoGoodsImageLoaderUtils;
import ctrip.base.ui.videogoods.view.CircleImageView;
import ctrip.base.ui.videogoods.widget.CTVideoGoodsWidget;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.RoundParams;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.List;

public class VideoGoodsRecommendGoodsAdapter extends RecyclerView.Adapter {

    /**
     * View types returned by getItemViewType and checked in onCreateViewHolder: type 1 is a goods
     * card, type 2 is the footer row.
     */
    private static final int ITEM_VIEW_TYPE_NORMAL = 1;
    private static final int ITEM_VIEW_TYPE_FOOTER = 2;

    private String footerText;
    private View.OnClickListener footerLayoutClickListener;
    /**
     * Number of footer rows after the data items; it starts at 1 and no shown code changes it, so
     * it is added to the item count and used to find the footer's position.
     */
    private int footerCount = 1;

    private String videoId;
    /**
     * Held by reference, not copied, so appendDataList writes into the list the caller passed in,
     * and every position in this adapter indexes this list directly.
     */
    private List<VideoGoodsRecommendGoodsItemData> recommendGoodsDataList;
    private CTVideoGoodsWidget.IVideoGoodsWidgetOperationButtonClickListener videoGoodsWidgetOperationButtonClickListener;

    public VideoGoodsRecommendGoodsAdapter(String videoId,
                                           List<VideoGoodsRecommendGoodsItemData> recommendGoodsDataList,
                                           CTVideoGoodsWidget.IVideoGoodsWidgetOperationButtonClickListener videoGoodsWidgetOperationButtonClickListener) {
        this.videoId = videoId;
        this.recommendGoodsDataList = recommendGoodsDataList;
        this.videoGoodsWidgetOperationButtonClickListener = videoGoodsWidgetOperationButtonClickListener;
    }

    /**
     * The footer type gets the "no more" layout and every other type gets a goods card; the views
     * are not attached to the parent yet, because RecyclerView adds them itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_FOOTER) {
            return new NoMoreDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_video_goods_common_item_no_more, parent, false));
        } else {
            return new RecommendGoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_video_goods_recommend_goods_item, parent, false));
        }
    }

    /**
     * A holder's type decides what it shows: cards are filled from the item at this position, and
     * the footer gets the footer text and click listener.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecommendGoodsViewHolder) {
            // The position is used as a plain list index; a null item returns early and leaves the
            // recycled holder showing the views from its last bind.
            VideoGoodsRecommendGoodsItemData videoGoodsRecommendGoodsItemData = recommendGoodsDataList.get(position);
            if (videoGoodsRecommendGoodsItemData == null) {
                return;
            }
            RecommendGoodsViewHolder recommendGoodsViewHolder = (RecommendGoodsViewHolder) holder;
            // The title view's Context is used to get the like icons, the avatar placeholder and
            // the toasts' resources for the rest of this bind.
            Context context = recommendGoodsViewHolder.tv_video_goods_recommend_goods_item_title.getContext();
            recommendGoodsViewHolder.tv_video_goods_recommend_goods_item_title.setText(videoGoodsRecommendGoodsItemData.getRecommendGoodsTitle());
            recommendGoodsViewHolder.tv_video_goods_recommend_goods_item_user_name.setText(videoGoodsRecommendGoodsItemData.getRecommendUserName());
            recommendGoodsViewHolder.tv_video_goods_recommend_goods_item_like_count.setText(String.valueOf(videoGoodsRecommendGoodsItemData.getLikedCount()));
            recommendGoodsViewHolder.im_video_goods_recommend_goods_item_like_status.setImageDrawable(videoGoodsRecommendGoodsItemData.isLiked() ?
                    context.getResources().getDrawable(R.drawable.common_video_goods_icon_liked_selected) :
                    context.getResources().getDrawable(R.drawable.common_video_goods_icon_liked_unselected));

            // 推荐人头像加载
            final String avatarUrl = videoGoodsRecommendGoodsItemData.getRecommendUserAvatar();
            // Stores the URL this holder is now showing, so load callbacks for an older URL can
            // see that the holder has since been rebound and skip their update.
            recommendGoodsViewHolder.boundAvatarUrl = avatarUrl;
            // loadBitmap hands back a Bitmap rather than a filled ImageView, and its callbacks may
            // arrive off the main thread, so each one posts its view update to the UI thread.
            CtripImageLoader.getInstance().loadBitmap(avatarUrl, VideoGoodsImageLoaderUtils.buildAvatarDisplayOptions(), new ImageLoadListener() {
                @Override
                public void onLoadingStarted(String imageUri, ImageView view) {
                    // The placeholder is set as soon as loading starts, so the previous card's
                    // avatar is not left showing while the new one downloads.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recommendGoodsViewHolder.im_video_goods_recommend_goods_item_user_avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.common_video_goods_default_avatar_1));
                        }
                    });
                }

                @Override
                public void onLoadingFailed(String imageUri, ImageView view, Throwable failReason) {

                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Like the completion path, a failed load for a URL the holder no
                            // longer shows must not replace the newer avatar with the placeholder.
                            if (!TextUtils.equals(avatarUrl, recommendGoodsViewHolder.boundAvatarUrl)) {
                                return;
                            }
                            recommendGoodsViewHolder.im_video_goods_recommend_goods_item_user_avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.common_video_goods_default_avatar_1));
                        }
                    });
                }

                @Override
                public void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A holder rebound to another card before the load ends drops this
                            // bitmap.
                            if (!TextUtils.equals(avatarUrl, recommendGoodsViewHolder.boundAvatarUrl)) {
                                return;
                            }
                            recommendGoodsViewHolder.im_video_goods_recommend_goods_item_user_avatar.setImageBitmap(loadedImage);
                        }
                    });
                }
            });

            // A tap sends a snapshot of the item (goods id, position, current liked flag and
            // count) to the listener; this adapter does not flip the like itself, and the host
            // answers through updateMoreRecommendItemLikeStatus.
            recommendGoodsViewHolder.ll_video_goods_recommend_goods_item_like_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is sent unless a listener exists and videoId is non-empty, so an
                    // empty video id turns the like button into a no-op.
                    if (videoGoodsWidgetOperationButtonClickListener != null && !TextUtils.isEmpty(videoId)) {
                        VideoGoodsMoreRecommendItemLikeButtonStatus videoGoodsMoreRecommendItemLikeButtonStatus = new VideoGoodsMoreRecommendItemLikeButtonStatus();
                        videoGoodsMoreRecommendItemLikeButtonStatus.setRecommendItemId(videoGoodsRecommendGoodsItemData.getGoodsId());
                        // The position is captured when this holder is bound;
                        // updateMoreRecommendItemLikeStatus later checks the goods id at that
                        // index, so a row that has moved is ignored there.
                        videoGoodsMoreRecommendItemLikeButtonStatus.setPosition(position);
                        videoGoodsMoreRecommendItemLikeButtonStatus.setChecked(videoGoodsRecommendGoodsItemData.isLiked());
                        videoGoodsMoreRecommendItemLikeButtonStatus.setCheckedCount(videoGoodsRecommendGoodsItemData.getLikedCount());

                        videoGoodsWidgetOperationButtonClickListener.onClick(videoId, VideoGoodsViewOperationType.VIDEO_GOODS_WIDGET_OPERATION_TYPE_MORE_RECOMMEND_LIKE, videoGoodsMoreRecommendItemLikeButtonStatus);
                    }
                }
            });

            // 封面
            adjustImageCoverSize(recommendGoodsViewHolder.im_video_goods_recommend_goods_item_pic, videoGoodsRecommendGoodsItemData.getRecommendGoodsPicWidth(), videoGoodsRecommendGoodsItemData.getRecommendGoodsPicHeight());
            // The cover is loaded with rounded corners of 4dp, converted to pixels for the device;
            // the other two RoundParams arguments are 0 and a transparent colour.
            DisplayImageOptions recommendGoodsPicOptions = VideoGoodsImageLoaderUtils.buildGoodsPicDisplayOptions(new RoundParams(DeviceUtil.getPixelFromDip(4),
                    0, Color.TRANSPARENT));
            // CENTER_CROP fills the fixed box set by adjustImageCoverSize, cropping the image
            // instead of stretching it when its aspect ratio differs from the box.
            recommendGoodsViewHolder.im_video_goods_recommend_goods_item_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            CtripImageLoader.getInstance().displayImage(videoGoodsRecommendGoodsItemData.getRecommendGoodsPicUrl(), recommendGoodsViewHolder.im_video_goods_recommend_goods_item_pic, recommendGoodsPicOptions);

            // A tap anywhere on the card sends the whole item data object to the listener; unlike
            // the like button, this does not need a non-empty videoId.
            recommendGoodsViewHolder.rl_recommend_goods_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoGoodsWidgetOperationButtonClickListener != null) {
                        videoGoodsWidgetOperationButtonClickListener.onClick(videoId, VideoGoodsViewOperationType.VIDEO_GOODS_WIDGET_OPERATION_TYPE_MORE_RECOMMEND_ITEM, videoGoodsRecommendGoodsItemData);
                    }
                }
            });

            // 显示推荐理由icon和文字
            if (TextUtils.isEmpty(videoGoodsRecommendGoodsItemData.getNotice())) {
                // Both branches set visibility, because a recycled holder may still show the
                // notice row from an earlier item.
                recommendGoodsViewHolder.ll_video_goods_recommend_goods_item_position.setVisibility(View.GONE);
            } else {
                recommendGoodsViewHolder.ll_video_goods_recommend_goods_item_position.setVisibility(View.VISIBLE);
                recommendGoodsViewHolder.tv_video_goods_recommend_goods_item_notice.setText(videoGoodsRecommendGoodsItemData.getNotice());

                // The icon is hidden when its URL is empty, even though the notice text is shown.
                if (TextUtils.isEmpty(videoGoodsRecommendGoodsItemData.getNoticeIconUrl())) {
                    recommendGoodsViewHolder.im_video_goods_recommend_goods_item_notice_icon.setVisibility(View.GONE);
                } else {
                    recommendGoodsViewHolder.im_video_goods_recommend_goods_item_notice_icon.setVisibility(View.VISIBLE);
                    CtripImageLoader.getInstance().displayImage(videoGoodsRecommendGoodsItemData.getNoticeIconUrl(), recommendGoodsViewHolder.im_video_goods_recommend_goods_item_notice_icon, VideoGoodsImageLoaderUtils.buildPositionIconDisplayOptions());
                }
            }
        } else if (holder instanceof NoMoreDataViewHolder) {
            // An empty footerText leaves whatever text the layout or an earlier bind put there.
            if (!TextUtils.isEmpty(footerText)) {
                ((NoMoreDataViewHolder) holder).tv_footer.setText(footerText);
            }

            ((NoMoreDataViewHolder) holder).rl_footer_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footerLayoutClickListener != null) {
                        footerLayoutClickListener.onClick(((NoMoreDataViewHolder) holder).rl_footer_layout);
                    }
                }
            });
        }
    }

    /**
     * Positions at or past the data size are the footer. For example, with 5 items and footerCount
     * 1 the count is 6, positions 0 to 4 are cards and position 5 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (footerCount != 0 && position >= recommendGoodsDataList.size()) {
            return ITEM_VIEW_TYPE_FOOTER;
        }
        return ITEM_VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // With a null list only the footer rows are counted; otherwise the count is data size plus
        // footerCount.
        return recommendGoodsDataList == null ? footerCount : recommendGoodsDataList.size() + footerCount;
    }

    /**
     * In a staggered grid, the footer is set to span every column when it is attached, so it sits
     * as one full-width row below the cards rather than inside one column.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // The layout params are cast only when they come from StaggeredGridLayoutManager, so under
        // any other layout manager this does nothing.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams slp = (StaggeredGridLayoutManager.LayoutParams) lp;
            if (getItemViewType(holder.getLayoutPosition()) == ITEM_VIEW_TYPE_FOOTER) {
                slp.setFullSpan(true);
            }
        }
    }

    /**
     * Appends in place and returns the new total data size, not counting the footer. For example,
     * with 4 items and 3 appended, start is 4, itemCountAppend is 3, notifyItemRangeChanged(4, 3)
     * runs, and 7 is returned.
     */
    public int appendDataList(List<VideoGoodsRecommendGoodsItemData> videoGoodsRecommendGoodsItemDataListAppend) {
        final int start = recommendGoodsDataList.size();
        recommendGoodsDataList.addAll(videoGoodsRecommendGoodsItemDataListAppend);

        final int itemCountAppend = recommendGoodsDataList.size() - start;
        // When the list was empty before the append, the whole adapter is refreshed instead of
        // notifying a range.
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(start, itemCountAppend);
        }

        return recommendGoodsDataList.size();
    }

    /**
     * Applies the host's answer to a like tap: errors only show a toast, and success copies the
     * reported liked flag and count into the stored item and rebinds that one row.
     */
    public void updateMoreRecommendItemLikeStatus(Context context, DataRequestResult dataRequestResult, VideoGoodsMoreRecommendItemLikeButtonStatus videoGoodsMoreRecommendItemLikeButtonStatus) {
        // A null argument or a negative position ends the call with no toast and no change.
        if (context == null || dataRequestResult == null || videoGoodsMoreRecommendItemLikeButtonStatus == null || videoGoodsMoreRecommendItemLikeButtonStatus.getPosition() < 0) {
            return;
        }

        if (dataRequestResult == DataRequestResult.DATA_REQUEST_RESULT_NETWORK_ERROR) {
            // The network error toast uses the application context from FoundationContextHolder,
            // while the like-failed toast below uses the context that was passed in.
            ToastUtil.showToast(FoundationContextHolder.getContext(), FoundationContextHolder.getContext().getString(R.string.video_goods_network_error));
            return;
        } else if (dataRequestResult == DataRequestResult.DATA_REQUEST_RESULT_FAILED) {
            ToastUtil.showToast(context, context.getString(R.string.video_goods_like_failed));
            return;
        }

        // The position reported by the like click is used to find the item, so it must still be an
        // index into the list.
        VideoGoodsRecommendGoodsItemData currentVideoGoodsRecommendGoodsItemData = recommendGoodsDataList.get(videoGoodsMoreRecommendItemLikeButtonStatus.getPosition());
        // The update is dropped unless the item at that index still has the reported goods id
        // (ignoring case), so a list that changed since the tap does not get another item's like
        // state.
        if (currentVideoGoodsRecommendGoodsItemData == null
                || TextUtils.isEmpty(currentVideoGoodsRecommendGoodsItemData.getGoodsId())
                || !currentVideoGoodsRecommendGoodsItemData.getGoodsId().equalsIgnoreCase(videoGoodsMoreRecommendItemLikeButtonStatus.getRecommendItemId())) {
            return;
        }

        // The stored item takes the values in the status object as they are; the adapter does not
        // add to or subtract from the count itself.
        currentVideoGoodsRecommendGoodsItemData.setLiked(videoGoodsMoreRecommendItemLikeButtonStatus.isChecked());
        currentVideoGoodsRecommendGoodsItemData.setLikedCount(videoGoodsMoreRecommendItemLikeButtonStatus.getCheckedCount());
        notifyItemChanged(videoGoodsMoreRecommendItemLikeButtonStatus.getPosition());
    }

    /**
     * An empty text is ignored as a whole, so the click listener is not replaced either.
     */
    public void setFooterText(String footerText, View.OnClickListener footerLayoutClickListener) {
        if (!TextUtils.isEmpty(footerText)) {
            this.footerText = footerText;
            this.footerLayoutClickListener = footerLayoutClickListener;
            // size - 1 + footerCount points at the footer row; for example, with 5 items and
            // footerCount 1 it rebinds position 5.
            notifyItemChanged(recommendGoodsDataList.size() - 1 + footerCount);
        }
    }

    /**
     * 调整图片封面大小
     */
    private void adjustImageCoverSize(View targetImageCover, float imageWidthFromData, float imageHeightFromData) {
        // Every cover is 163dp wide; only its height depends on the image's shape.
        int targetCoverWidth = DeviceUtil.getPixelFromDip(163);
        // Float division: width 800 and height 600 give 1.33, which is above 1, so the height is
        // 122dp; a square or portrait image such as 600 by 800 gets 218dp. A zero height with a
        // positive width gives Infinity, so 122dp; both zero gives NaN, so 218dp.
        int targetCoverHeight = imageWidthFromData / imageHeightFromData > 1 ? DeviceUtil.getPixelFromDip(122) : DeviceUtil.getPixelFromDip(218);
        // Changes the existing layout params in place, so the item layout must already give this
        // view params; setLayoutParams then asks for a new layout.
        ViewGroup.LayoutParams lp = targetImageCover.getLayoutParams();
        lp.width = targetCoverWidth;
        lp.height = targetCoverHeight;
        targetImageCover.setLayoutParams(lp);
    }

    /**
     * 推荐的商品页面 ViewHolder
     */
    static class RecommendGoodsViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views of one card, looked up once in the constructor so each bind can reuse them.
         */
        RelativeLayout rl_recommend_goods_item;
        ImageView im_video_goods_recommend_goods_item_pause_icon;
        ImageView im_video_goods_recommend_goods_item_pic;
        LinearLayout ll_video_goods_recommend_goods_item_position;
        ImageView im_video_goods_recommend_goods_item_notice_icon;
        TextView tv_video_goods_recommend_goods_item_notice;
        TextView tv_video_goods_recommend_goods_item_title;
        CircleImageView im_video_goods_recommend_goods_item_user_avatar;
        TextView tv_video_goods_recommend_goods_item_user_name;
        TextView tv_video_goods_recommend_goods_item_like_count;
        ImageView im_video_goods_recommend_goods_item_like_status;
        LinearLayout ll_video_goods_recommend_goods_item_like_status;
        /**
         * The avatar URL from this holder's latest bind; async avatar callbacks compare their own
         * URL with it before they change the view.
         */
        String boundAvatarUrl;

        /**
         * Each view is found by id in the card layout inflated in onCreateViewHolder; the pause
         * icon is found here but onBindViewHolder never changes it.
         */
        public RecommendGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_recommend_goods_item = itemView.findViewById(R.id.rl_recommend_goods_item);
            im_video_goods_recommend_goods_item_pause_icon = itemView.findViewById(R.id.im_video_goods_recommend_goods_item_pause_icon);
            im_video_goods_recommend_goods_item_pic = itemView.findViewById(R.id.im_video_goods_recommend_goods_item_pic);
            ll_video_goods_recommend_goods_item_position = itemView.findViewById(R.id.ll_video_goods_recommend_goods_item_position);
            im_video_goods_recommend_goods_item_notice_icon = itemView.findViewById(R.id.im_video_goods_recommend_goods_item_notice_icon);
            tv_video_goods_recommend_goods_item_notice = itemView.findViewById(R.id.tv_video_goods_recommend_goods_item_notice);
            tv_video_goods_recommend_goods_item_title = itemView.findViewById(R.id.tv_video_goods_recommend_goods_item_title);
            im_video_goods_recommend_goods_item_user_avatar = itemView.findViewById(R.id.im_video_goods_recommend_goods_item_user_avatar);
            tv_video_goods_recommend_goods_item_user_name = itemView.findViewById(R.id.tv_video_goods_recommend_goods_item_user_name);
            tv_video_goods_recommend_goods_item_like_count = itemView.findViewById(R.id.tv_video_goods_recommend_goods_item_like_count);
            im_video_goods_recommend_goods_item_like_status = itemView.findViewById(R.id.im_video_goods_recommend_goods_item_like_status);

            ll_video_goods_recommend_goods_item_like_status = itemView.findViewById(R.id.ll_video_goods_recommend_goods_item_like_status);
        }
    }
}
