/*
 * Feeds a RecyclerView with one row per comment, then a footer row, drawing the two kinds through
 * separate holders chosen by view type. The comment list given to the constructor is kept by
 * reference, so appendDataList also grows the caller's list. A tap on a row's like area only
 * reports that comment's present state through the operation listener. The row changes once the
 * caller passes the outcome to updateCommentItemLikeStatus, which writes it into the list and
 * rebinds that row. The footer's text and click handler can be set later through setFooterText.
 */
package ctrip.base.ui.videogoods.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videogoods.bean.DataRequestResult;
import ctrip.base.ui.videogoods.bean.VideoCommentData;
import ctrip.base.ui.videogoods.bean.VideoGoodsCommentLikeButtonStatus;
import ctrip.base.ui.videogoods.bean.VideoGoodsViewOperationType;
import ctrip.base.ui.videogoods.util.ToastUtil;
import ctrip.base.ui.videogoods.util.VideoGoodsCommonUtil;
import ctrip.base.ui.videogoods.util.VideoGoodsImageLoaderUtils;
import ctrip.base.ui.videogoods.view.CircleImageView;
import ctrip.base.ui.videogoods.widget.CTVideoGoodsWidget;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.foundation.FoundationContextHolder;

import java.util.Calendar;
import java.util.List;

public class VideoGoodsAllCommentListAdapter
  extends RecyclerView.Adapter
{
  /**
   * Spans in milliseconds: a day is 24 × 3600000, an hour is 60 × 60000, and seven days is 7 ×
   * 86400000. formatCommentCommitTime uses the same values as literals.
   */
  private static final long DAY_MILLIS = 86400000L;
  private static final long HOUR_MILLIS = 3600000L;
  /**
   * View-type codes. Positions at or past the end of the comment list report 99 and get a footer
   * holder; all other positions report 1.
   */
  private static final int ITEM_VIEW_TYPE_FOOTER = 99;
  private static final int ITEM_VIEW_TYPE_NORMAL = 1;
  private static final long MINUTER_MILLIS = 60000L;
  private static final long SEVEN_DAY_MILLIS = 604800000L;
  /**
   * The same list object the caller passed in. It must be non-null and accept additions for
   * appendDataList and the position lookups to work.
   */
  private List<VideoCommentData> commentDataList;
  private View.OnClickListener footerLayoutClickListener;
  private String footerText;
  /**
   * Number of footer rows after the comments. It starts at 1; at 0, getItemViewType would report
   * every position as a comment row.
   */
  private int footerCount = 1;
  private String videoId;
  /**
   * Receives like taps. When it is null, or videoId is empty, taps on the like area do nothing.
   */
  private CTVideoGoodsWidget.IVideoGoodsWidgetOperationButtonClickListener videoGoodsWidgetOperationButtonClickListener;
  
  public VideoGoodsAllCommentListAdapter(String videoId, List<VideoCommentData> commentDataList, CTVideoGoodsWidget.IVideoGoodsWidgetOperationButtonClickListener videoGoodsWidgetOperationButtonClickListener)
  {
    this.videoId = videoId;
    this.commentDataList = commentDataList;
    this.videoGoodsWidgetOperationButtonClickListener = videoGoodsWidgetOperationButtonClickListener;
  }
  
  // Relative time for recent comments (under seven days), otherwise a calendar date
  private String formatCommentCommitTime(Context context, long commitTime)
  {
    // The first threshold the elapsed span falls under picks the format. Integer division
    // truncates, so 150000 ms shows 2 minutes and 172800000 ms shows 2 days. A commit time in the
    // future gives a negative span, which reads as just now.
    long currentTimeMillis = System.currentTimeMillis();
    long elapsed = currentTimeMillis - commitTime;
    if (elapsed < 60000L) {
      return context.getString(R.string.video_goods_comment_format_just_now);
    }
    if (elapsed < 3600000L) {
      return String.format(context.getString(R.string.video_goods_comment_format_minuter), new Object[] { Long.valueOf(elapsed / 60000L) });
    }
    if (elapsed < 86400000L) {
      return String.format(context.getString(R.string.video_goods_comment_format_hour), new Object[] { Long.valueOf(elapsed / 3600000L) });
    }
    if (elapsed < 604800000L) {
      return String.format(context.getString(R.string.video_goods_comment_format_day), new Object[] { Long.valueOf(elapsed / 86400000L) });
    }
    // Seven days or older. Calendar field 1 is YEAR, 2 is MONTH (zero-based, hence the +1) and 5
    // is DAY_OF_MONTH. A comment from March of the current year shows month 3 and its day; one
    // from an earlier year also shows its year.
    Calendar nowCalendar = Calendar.getInstance();
    nowCalendar.setTimeInMillis(currentTimeMillis);
    Calendar commitCalendar = Calendar.getInstance();
    commitCalendar.setTimeInMillis(commitTime);
    if (nowCalendar.get(1) == commitCalendar.get(1)) {
      return String.format(context.getString(R.string.video_goods_comment_format_month), new Object[] { Integer.valueOf(commitCalendar.get(2) + 1), Integer.valueOf(commitCalendar.get(5)) });
    }
    return String.format(context.getString(R.string.video_goods_comment_format_year), new Object[] { Integer.valueOf(commitCalendar.get(1)), Integer.valueOf(commitCalendar.get(2) + 1), Integer.valueOf(commitCalendar.get(5)) });
  }
  
  public int appendDataList(List<VideoCommentData> list)
  {
    // The size before appending is the first new position. With 10 comments and 5 added, positions
    // 10 to 14 are refreshed and 15 is returned. If the list was empty before, the whole adapter
    // is refreshed instead. A null argument makes addAll throw.
    int size = this.commentDataList.size();
    this.commentDataList.addAll(list);
    int addedCount = this.commentDataList.size() - size;
    if (size == 0) {
      notifyDataSetChanged();
    } else {
      notifyItemRangeChanged(size, addedCount);
    }
    return this.commentDataList.size();
  }
  
  @Override
  public int getItemCount()
  {
    // A null list still shows the footer row on its own.
    if (this.commentDataList == null) {
      return this.footerCount;
    }
    return this.commentDataList.size() + this.footerCount;
  }
  
  @Override
  public int getItemViewType(int position)
  {
    // The position equal to the comment count is the footer. With 3 comments, positions 0 to 2 are
    // comments and position 3 is the footer.
    if ((this.footerCount != 0) && (position >= this.commentDataList.size())) {
      return 99;
    }
    return 1;
  }
  
  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    if (viewType == 99) {
      return new NoMoreDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_video_goods_common_item_no_more, parent, false));
    }
    return new CommentListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_video_goods_comment_item_layout, parent, false));
  }
  
  @Override
  public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position)
  {
    if ((holder instanceof CommentListViewHolder))
    {
      // A null entry returns early, so a recycled row keeps whatever it showed before.
      final VideoCommentData videoCommentData = this.commentDataList.get(position);
      if (videoCommentData == null) {
        return;
      }
      final CommentListViewHolder viewHolder = (CommentListViewHolder)holder;
      // The avatar is loaded as a bitmap through a listener, not straight into the view, so each
      // callback can check that this row still belongs to the same URL.
      DisplayImageOptions options = VideoGoodsImageLoaderUtils.buildAvatarDisplayOptions();
      viewHolder.im_video_goods_comment_item_user_avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
      final String avatarUrl = videoCommentData.getUserAvatarUrl();
      // Records the URL this row now expects, so callbacks from an earlier bind of the same holder
      // can be ignored.
      viewHolder.boundAvatarUrl = avatarUrl;
      CtripImageLoader.getInstance().loadBitmap(avatarUrl, options, new ImageLoadListener()
      {
        @Override
        public void onLoadingStarted(String url, ImageView imageView)
        {
          // Shows the default avatar while loading. Unlike the other two callbacks, this one does
          // not compare against boundAvatarUrl.
          viewHolder.im_video_goods_comment_item_user_avatar.setImageDrawable(viewHolder.tv_video_goods_comment_item_user_name.getResources().getDrawable(R.drawable.common_video_goods_default_avatar_1));
        }
        
        @Override
        public void onLoadingFailed(String url, ImageView imageView, Throwable throwable)
        {
          if (!TextUtils.equals(avatarUrl, viewHolder.boundAvatarUrl)) {
            return;
          }
          // A failed load for the current URL falls back to the default avatar; for a row already
          // rebound, the failure is ignored.
          viewHolder.im_video_goods_comment_item_user_avatar.setImageDrawable(viewHolder.tv_video_goods_comment_item_user_name.getResources().getDrawable(R.drawable.common_video_goods_default_avatar_1));
        }
        
        @Override
        public void onLoadingComplete(String url, ImageView imageView, Bitmap bitmap)
        {
          // The bitmap is set on the holder's view rather than the callback's imageView; a slow
          // load for a row already rebound to another comment is dropped.
          if (!TextUtils.equals(avatarUrl, viewHolder.boundAvatarUrl)) {
            return;
          }
          viewHolder.im_video_goods_comment_item_user_avatar.setImageBitmap(bitmap);
        }
      });
      viewHolder.tv_video_goods_comment_item_user_name.setText(videoCommentData.getUserName());
      viewHolder.tv_tv_video_goods_comment_item_comment_content.setText(videoCommentData.getCommentContent());
      // The like icon follows the stored liked flag, so it changes only after the list entry is
      // updated and the row is rebound.
      if (videoCommentData.isLiked()) {
        viewHolder.im_video_goods_comment_item_user_like.setImageDrawable(viewHolder.tv_video_goods_comment_item_user_name.getResources().getDrawable(R.drawable.common_video_goods_icon_liked_selected));
      } else {
        viewHolder.im_video_goods_comment_item_user_like.setImageDrawable(viewHolder.tv_video_goods_comment_item_user_name.getResources().getDrawable(R.drawable.common_video_goods_icon_liked_unselected));
      }
      // The relative time is worked out at bind time, so it only moves forward when the row is
      // rebound.
      viewHolder.tv_tv_video_goods_comment_item_comment_time.setText(formatCommentCommitTime(viewHolder.tv_video_goods_comment_item_user_name.getContext(), videoCommentData.getCommentCommitTime()));
      viewHolder.ll_video_goods_comment_item_user_like.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // Reporting a tap needs both a listener and a non-empty video id.
          if ((VideoGoodsAllCommentListAdapter.this.videoGoodsWidgetOperationButtonClickListener == null) || (TextUtils.isEmpty(VideoGoodsAllCommentListAdapter.this.videoId))) {
            return;
          }
          // The status carries the comment's current liked flag and count, plus the position
          // captured at bind time, not new values. The row stays as it is until
          // updateCommentItemLikeStatus applies a result.
          VideoGoodsCommentLikeButtonStatus status = new VideoGoodsCommentLikeButtonStatus();
          status.setCommentId(videoCommentData.getCommentId());
          status.setPosition(position);
          status.setChecked(videoCommentData.isLiked());
          status.setCheckedCount(videoCommentData.getLikedCount());
          VideoGoodsAllCommentListAdapter.this.videoGoodsWidgetOperationButtonClickListener.onClick(VideoGoodsAllCommentListAdapter.this.videoId, VideoGoodsViewOperationType.VIDEO_GOODS_WIDGET_OPERATION_TYPE_COMMENT_LIKE, status);
        }
      });
      // Visibility 0 is VISIBLE and 8 is GONE. The follow label appears only for followed users.
      if (videoCommentData.isUserFollowed()) {
        viewHolder.tv_video_goods_user_follow_status.setVisibility(0);
      } else {
        viewHolder.tv_video_goods_user_follow_status.setVisibility(8);
      }
      // A count of zero or below hides the label; a positive count is shown through
      // formatOperationCount.
      if (videoCommentData.getLikedCount() > 0)
      {
        viewHolder.tv_video_goods_comment_item_user_like_count.setVisibility(0);
        viewHolder.tv_video_goods_comment_item_user_like_count.setText(VideoGoodsCommonUtil.formatOperationCount(videoCommentData.getLikedCount()));
      }
      else
      {
        viewHolder.tv_video_goods_comment_item_user_like_count.setVisibility(8);
      }
      // A null or empty tag icon URL hides the icon, so a recycled row does not keep the previous
      // user's tag.
      if (TextUtils.isEmpty(videoCommentData.getTagIconUrl()))
      {
        viewHolder.im_vip_icon.setVisibility(8);
      }
      else
      {
        viewHolder.im_vip_icon.setVisibility(0);
        CtripImageLoader.getInstance().displayImage(videoCommentData.getTagIconUrl(), viewHolder.im_vip_icon, VideoGoodsImageLoaderUtils.buildUserTagIconDisplayOptions());
      }
    }
    else if ((holder instanceof NoMoreDataViewHolder))
    {
      // With footerText empty or null, the footer keeps the text from its layout.
      if (!TextUtils.isEmpty(this.footerText)) {
        ((NoMoreDataViewHolder)holder).tv_footer.setText(this.footerText);
      }
      ((NoMoreDataViewHolder)holder).rl_footer_layout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // The listener is read at click time, so one set by setFooterText after the bind still
          // applies.
          if (VideoGoodsAllCommentListAdapter.this.footerLayoutClickListener != null) {
            VideoGoodsAllCommentListAdapter.this.footerLayoutClickListener.onClick(((NoMoreDataViewHolder)holder).rl_footer_layout);
          }
        }
      });
    }
  }
  
  public void setFooterText(String footerText, View.OnClickListener footerLayoutClickListener)
  {
    // Empty or null text is ignored, so the click listener is replaced only together with new
    // text.
    if (!TextUtils.isEmpty(footerText))
    {
      this.footerText = footerText;
      this.footerLayoutClickListener = footerLayoutClickListener;
      // The footer index is comment count − 1 + footerCount. With 10 comments and one footer, this
      // rebinds position 10, the footer row.
      notifyItemChanged(this.commentDataList.size() - 1 + this.footerCount);
    }
  }
  
  public void updateCommentItemLikeStatus(Context context, DataRequestResult result, VideoGoodsCommentLikeButtonStatus status)
  {
    if ((context == null) || (result == null) || (status == null) || (status.getPosition() < 0)) {
      return;
    }
    // The network-error toast uses the app-wide context from FoundationContextHolder, and the
    // failed toast uses the context passed in. Neither changes the list.
    if (result == DataRequestResult.DATA_REQUEST_RESULT_NETWORK_ERROR)
    {
      ToastUtil.showToast(FoundationContextHolder.getContext(), FoundationContextHolder.getContext().getString(R.string.video_goods_network_error));
      return;
    }
    if (result == DataRequestResult.DATA_REQUEST_RESULT_FAILED)
    {
      ToastUtil.showToast(context, context.getString(R.string.video_goods_like_failed));
      return;
    }
    // The position must lie within the list, or get throws. The comment id found there must match
    // the reported id, ignoring case, before anything is written, so a row whose entry now holds
    // another comment is left alone.
    VideoCommentData videoCommentData = this.commentDataList.get(status.getPosition());
    if ((videoCommentData != null) && (!TextUtils.isEmpty(videoCommentData.getCommentId())) && (videoCommentData.getCommentId().equalsIgnoreCase(status.getCommentId())))
    {
      // The status values are written as given, so the caller must fill it with the new liked flag
      // and count.
      videoCommentData.setLiked(status.isChecked());
      videoCommentData.setLikedCount(status.getCheckedCount());
      notifyItemChanged(status.getPosition());
    }
  }
  
  /**
   * Holder for a comment row. Its views are looked up once by id; the adapter rebinds every field
   * on each bind.
   */
  static class CommentListViewHolder
    extends RecyclerView.ViewHolder
  {
    CircleImageView im_video_goods_comment_item_user_avatar;
    ImageView im_video_goods_comment_item_user_like;
    ImageView im_vip_icon;
    LinearLayout ll_video_goods_comment_item_user_like;
    TextView tv_tv_video_goods_comment_item_comment_content;
    TextView tv_tv_video_goods_comment_item_comment_time;
    TextView tv_video_goods_comment_item_user_like_count;
    TextView tv_video_goods_comment_item_user_name;
    TextView tv_video_goods_user_follow_status;
    /**
     * URL of the avatar this row was last bound to. The load callbacks compare against it to drop
     * stale results.
     */
    String boundAvatarUrl;
    
    public CommentListViewHolder(@NonNull View view)
    {
      super(view);
      this.im_video_goods_comment_item_user_avatar = ((CircleImageView)view.findViewById(R.id.im_video_goods_comment_item_user_avatar));
      this.im_video_goods_comment_item_user_like = ((ImageView)view.findViewById(R.id.im_video_goods_comment_item_user_like));
      this.tv_tv_video_goods_comment_item_comment_time = ((TextView)view.findViewById(R.id.tv_tv_video_goods_comment_item_comment_time));
      this.tv_video_goods_comment_item_user_name = ((TextView)view.findViewById(R.id.tv_video_goods_comment_item_user_name));
      this.tv_tv_video_goods_comment_item_comment_content = ((TextView)view.findViewById(R.id.tv_tv_video_goods_comment_item_comment_content));
      this.tv_video_goods_user_follow_status = ((TextView)view.findViewById(R.id.tv_video_goods_user_follow_status));
      this.tv_video_goods_comment_item_user_like_count = ((TextView)view.findViewById(R.id.tv_video_goods_comment_item_user_like_count));
      this.ll_video_goods_comment_item_user_like = ((LinearLayout)view.findViewById(R.id.ll_video_goods_comment_item_user_like));
      this.im_vip_icon = ((ImageView)view.findViewById(R.id.im_vip_icon));
    }
  }
}
