/*
 * Shows barrage comments in a RecyclerView, one row per BarrageData, each with the user's avatar
 * and one text combining name and comment. Avatars are loaded as bitmaps asynchronously, and each
 * holder records the URL it was last bound to, so a callback that arrives after the row was reused
 * for another comment is dropped. The name part of the text is coloured with a span, and rows
 * missing a name or content show empty text.
 */
package ctrip.base.ui.videogoods.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videogoods.bean.BarrageData;
import ctrip.base.ui.videogoods.util.OrderColorUtil;
import ctrip.base.ui.videogoods.util.VideoGoodsImageLoaderUtils;
import ctrip.base.ui.videogoods.view.CircleImageView;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.List;

/**
 * There is only one view type, so every row uses the comment item layout.
 */
public class VideoGoodsVideoBarrageAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; a null list gives an item count of zero.
     */
    private List<BarrageData> barrageDataList;

    public VideoGoodsVideoBarrageAdapter(List<BarrageData> barrageDataList) {
        this.barrageDataList = barrageDataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoCommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_video_goods_video_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item is fetched before the holder type is checked; barrageData is then used without
        // a null check, so every element must be non-null.
        BarrageData barrageData = barrageDataList.get(position);
        if (holder instanceof VideoCommentViewHolder) {
            final VideoCommentViewHolder videoCommentViewHolder = (VideoCommentViewHolder) holder;
            final Context context = videoCommentViewHolder.im_comment_avatar.getContext();
            final String avatarUrl = barrageData.getUserAvatarUrl();
            // Recorded before the load starts so that every callback, including the start
            // placeholder, can compare its URL with the one this holder now shows.
            videoCommentViewHolder.boundAvatarUrl = avatarUrl;
            // Callbacks may run off the main thread, so each one posts its ImageView change to the
            // UI thread.
            CtripImageLoader.getInstance().loadBitmap(avatarUrl, VideoGoodsImageLoaderUtils.buildAvatarDisplayOptions(), new ImageLoadListener() {
                @Override
                public void onLoadingStarted(String imageUri, ImageView view) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the holder has been rebound since this load began, the
                            // placeholder is not set, so the newer row's avatar is left alone.
                            if (!TextUtils.equals(avatarUrl, videoCommentViewHolder.boundAvatarUrl)) {
                                return;
                            }
                            videoCommentViewHolder.im_comment_avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.common_video_goods_default_avatar_1));
                        }
                    });
                }

                @Override
                public void onLoadingFailed(String imageUri, ImageView view, Throwable failReason) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.equals(avatarUrl, videoCommentViewHolder.boundAvatarUrl)) {
                                return;
                            }
                            videoCommentViewHolder.im_comment_avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.common_video_goods_default_avatar_1));
                        }
                    });
                }

                @Override
                public void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.equals(avatarUrl, videoCommentViewHolder.boundAvatarUrl)) {
                                return;
                            }
                            videoCommentViewHolder.im_comment_avatar.setImageBitmap(loadedImage);
                        }
                    });
                }
            });

            // 设置昵称和内容
            String userName = barrageData.getUserName();
            // The name and content are read as they are; the check below decides whether any text
            // is shown.
            String commentContent = barrageData.getCommentContent();
            // The text is set only when both the name and the content are non-empty. Otherwise the
            // text is cleared.
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(commentContent)) {
                // The name comes first in the built text, so the name's span can start at index 0.
                StringBuilder nameAndContentStringBuilder = new StringBuilder().append(userName).append("").append(commentContent);
                SpannableStringBuilder spannableStringBuilderNameAndContent = new SpannableStringBuilder(nameAndContentStringBuilder);
                // Only the first userName.length() characters are coloured, using the colour
                // resource from OrderColorUtil; EXCLUSIVE_EXCLUSIVE keeps the span from growing if
                // text is later inserted at its edges.
                spannableStringBuilderNameAndContent.setSpan(new ForegroundColorSpan(context.getResources().getColor(OrderColorUtil.getCommentUserNameOrderColor())), 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                videoCommentViewHolder.tv_comment_content.setText(spannableStringBuilderNameAndContent);
            } else {
                videoCommentViewHolder.tv_comment_content.setText("");
            }

        }
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list, so the adapter can be built before any comments arrive.
        return barrageDataList == null ? 0 : barrageDataList.size();
    }

    /**
     * Holds a row's avatar and text views, found once by id so that binds can reuse them.
     */
    static class VideoCommentViewHolder extends RecyclerView.ViewHolder {

        CircleImageView im_comment_avatar;
        TextView tv_comment_content;
        /**
         * The avatar URL from this holder's latest bind; it is the only per-row state that async
         * image callbacks check.
         */
        String boundAvatarUrl;

        public VideoCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            im_comment_avatar = itemView.findViewById(R.id.im_comment_avatar);
            tv_comment_content = itemView.findViewById(R.id.tv_comment_content);
        }
    }
}
