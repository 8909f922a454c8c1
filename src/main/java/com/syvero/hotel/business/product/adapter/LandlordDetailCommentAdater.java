/*
 * RecyclerView adapter for the comment list on a landlord page, filling one row layout per
 * CommentView with the reviewer, check-in date, score and star row, a link to the reviewed unit,
 * its channel, a like count and state, the text with a 全文/收起 toggle, the landlord reply, a
 * thumbnail grid and a digest badge. onBindViewHolder hands each row to
 * LandlordDetailCommentViewHolder.bindComment, which reads the comment at that position from the
 * shared list. A like tap is only reported to CommentLikeListener; the new state comes back
 * through updateLikeState, which writes it into the list and redraws. Each comment's
 * localShowLongLabel caches how its text was measured, so recycled rows reuse the result instead
 * of measuring again. The context given at construction must be an Activity, and a BaseActivity
 * for unit and gallery navigation.
 */
package com.syvero.hotel.business.product.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.view.RatioImageView;
import com.syvero.hotel.model.CommentView;
import com.syvero.hotel.model.EnumCommentType;
import com.syvero.libs.view.component.photo.v.activity.GalleryBrowserActivity;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DateFormatUtils;
import app.calendar.AppConfigManager;
import unnamed.DensityUtil;
import unnamed.DialogUtils;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.StringUtils2;
import unnamed.CommentPictureAdapter;
import unnamed.UnitNavigator;

/**
 * Every row uses the same layout, so onCreateViewHolder ignores viewType and no getItemViewType
 * override is needed.
 */
public class LandlordDetailCommentAdater extends RecyclerView.Adapter {

    /**
     * The reference passed in is kept, so appendComments and updateLikeState change the caller's
     * own list unless it was null.
     */
    private List<CommentView> comments;
    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null, in which case like taps do nothing.
     */
    private CommentLikeListener likeListener;

    /**
     * Each tip dialog is built on the first tap of its channel's action and reused for the
     * adapter's lifetime.
     */
    private Dialog sweetomeDialog;
    private Dialog weixinDialog;
    private Dialog weiboDialog;

    /**
     * The activity is stored as a plain Context but is later cast to Activity and BaseActivity, so
     * any other Context type fails on those casts.
     */
    public LandlordDetailCommentAdater(Activity activity, List<CommentView> comments, CommentLikeListener likeListener) {
        this.context = activity;
        this.comments = comments;
        this.likeListener = likeListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCommentViewHolder((LandlordDetailCommentViewHolder) holder, position);
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is still
     * passed so the row's layout params resolve.
     */
    public LandlordDetailCommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.landlord_detail_comment_list_item, parent, false);
        return new LandlordDetailCommentViewHolder(view);
    }

    public void bindCommentViewHolder(LandlordDetailCommentViewHolder viewHolder, int position) {
        viewHolder.bindComment(comments.get(position), position);
    }

    /**
     * A null current list is replaced by an empty one before adding, but the argument itself must
     * not be null because addAll is called on it. Every row is rebound afterwards, not just the
     * new ones.
     */
    public void appendComments(List<CommentView> comments) {
        if (this.comments == null) {
            this.comments = new ArrayList<CommentView>();
        }
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return ListUtils.isNotEmpty(comments) ? comments.size() : 0;
    }

    /**
     * 渲染评分星星
     *
     * @param container
     * @param score
     */
    private void renderStars(ViewGroup container, float score) {
        // The container belongs to a recycled row, so stars from its previous comment are removed
        // before five new ones are added.
        container.removeAllViews();
        ImageView star;
        LinearLayout.LayoutParams layoutParams;

        // Star i is full when score ≥ i, partial when score + 0.9 ≥ i, otherwise empty. For 3.2,
        // stars 1 to 3 are full, star 4 is partial because 4.1 ≥ 4, and star 5 is empty. For 3.0,
        // star 4 is empty because 3.9 < 4.
        for (int i = 1; i <= 5; i++) {
            star = new ImageView(context);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            if (i != 5) {
                layoutParams.rightMargin = DensityUtil.dp(4.0F);
            } else {
                // The last star gets a 1-pixel right margin instead of the 4dp gap between stars.
                layoutParams.rightMargin = 1;
            }
            // The fixed 8dp width and height replace the WRAP_CONTENT set when the params were
            // built.
            layoutParams.width = DensityUtil.dp(8.0F);
            layoutParams.height = DensityUtil.dp(8.0F);
            star.setLayoutParams(layoutParams);
            if (score >= i) {
                star.setImageResource(R.drawable.comment_star_full);
            } else {
                if (score + 0.9f >= i) {
                    star.setImageResource(R.drawable.comment_star_filled);
                } else {
                    star.setImageResource(R.drawable.comment_star_empty);
                }

            }
            container.addView(star);
        }
    }

    /**
     * 用于刷新Item的点赞状态
     *
     * @param position
     * @param isLiked
     * @param likeCount
     */
    public void updateLikeState(int position, boolean isLiked, final int likeCount) {
        // Only a null or empty list is guarded; the position must still be a valid index or get
        // throws.
        if(this.comments == null || this.comments.size() == 0){
            return;
        }
        this.comments.get(position).hasLike = isLiked;
        this.comments.get(position).likeCount = likeCount;
        // Rebinding every row redraws the like icon and count from the updated fields.
        notifyDataSetChanged();
    }

    public class LandlordDetailCommentViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public TextView nameView;
        public RatioImageView levelIconView;
        public TextView checkInDateView;
        public View recommendBadge;
        public TextView contentView;
        public TextView expandView;
        public TextView scoreView;
        public TextView replyView;
        public TextView actionView;
        public GridView pictureGrid;
        public View picturesContainer;
        public ImageView digestBadge;
        public TextView unitNameView;
        public ViewGroup starContainer;
        public RelativeLayout likeContainer;
        public ImageView likeIcon;
        public TextView likeCountView;
        public TextView channelView;

        public LandlordDetailCommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.comment_user_avatar);
            nameView = (TextView) itemView.findViewById(R.id.comment_user_name);
            checkInDateView = (TextView) itemView.findViewById(R.id.check_date);
            recommendBadge = itemView.findViewById(R.id.recommend_badge);
            contentView = (TextView) itemView.findViewById(R.id.comment_content);
            expandView = (TextView) itemView.findViewById(R.id.expand_comment_view);
            scoreView = (TextView) itemView.findViewById(R.id.comment_score);
            replyView = (TextView) itemView.findViewById(R.id.comment_reply);
            actionView = (TextView) itemView.findViewById(R.id.comment_action);
            pictureGrid = (GridView) itemView.findViewById(R.id.picture_grid);
            picturesContainer = itemView.findViewById(R.id.comment_pictures);
            digestBadge = (ImageView) itemView.findViewById(R.id.digest_badge);
            levelIconView = (RatioImageView) itemView.findViewById(R.id.comment_user_icon);
            unitNameView = (TextView) itemView.findViewById(R.id.unit_name);
            starContainer = (ViewGroup) itemView.findViewById(R.id.img_container);
            likeContainer = (RelativeLayout) itemView.findViewById(R.id.like_container);
            likeIcon = (ImageView) itemView.findViewById(R.id.like_icon);
            likeCountView = (TextView) itemView.findViewById(R.id.like_count);
            channelView = (TextView) itemView.findViewById(R.id.channel);
        }

        /**
         * Views are reused across comments, so most fields set both the shown and the hidden state
         * rather than relying on defaults.
         */
        public void bindComment(final CommentView comment, final int position) {
            ImageLoader.load(comment.userPicture).placeholder(R.drawable.tj_face_user).into(avatarView);
            nameView.setText(comment.userName);
            if (comment.memberLevelIcon != null) {
                ImageLoader.load(comment.memberLevelIcon).into(levelIconView);
            }
            // The check-in date is formatted with the shared formatter SyveRoApplication.dateFormat and
            // shown with the "入住" suffix.
            checkInDateView.setText(String.format("%s入住", SyveRoApplication.dateFormat.format(comment.checkInDate)));
            // Visibility depends on overall, but the number shown is averageScore, which also
            // drives the star row below.
            if (comment.overall > 0) {
                scoreView.setText(String.valueOf(comment.averageScore));
                scoreView.setVisibility(View.VISIBLE);
            } else {
                scoreView.setVisibility(View.GONE);
            }
            if (comment.enumCommentType == EnumCommentType.Tourist.GetValue()) {
                if (comment.recommendedOrNot) {
                    recommendBadge.setVisibility(View.GONE);
                } else {
                    recommendBadge.setVisibility(View.GONE);
                }
            } else {
                recommendBadge.setVisibility(View.GONE);
            }

            if (StringUtils2.isNotEmpty(comment.unitName)) {
                unitNameView.setVisibility(View.VISIBLE);
                if (comment.textLinkVo != null && !TextUtils.isEmpty(comment.textLinkVo.text)) {
                    unitNameView.setText(comment.textLinkVo.text);
                }

                // A saleable unit gets blue text with an arrow on the right, and any other gets
                // gray text with a transparent drawable. This matches the click handler, which
                // returns early when canSale is false.
                if (comment.canSale) {
                    Drawable right = context.getResources().getDrawable(R.drawable.goto_detail);
                    unitNameView.setTextColor(context.getResources().getColor(R.color.comment_blue));
                    unitNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
                } else {
                    Drawable right = context.getResources().getDrawable(R.color.transparent);
                    unitNameView.setTextColor(context.getResources().getColor(R.color.gray));
                    unitNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
                }

            } else {
                unitNameView.setVisibility(View.GONE);
            }

            // The listener is attached even when the unit name is hidden. The comment and position
            // it captures are the ones from this bind.
            unitNameView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!comment.canSale) {
                        return;
                    }
                    // The stay dates come from the app-wide AppConfigManager, not from the
                    // comment. If either date is missing, both route parameters stay empty
                    // strings.
                    Date chickIn = AppConfigManager.getInstance().getStartDate();
                    Date chickOut = AppConfigManager.getInstance().getEndDate();
                    String startDate = "";
                    String endDate = "";
                    if (chickIn != null && chickOut != null) {
                        startDate = DateFormatUtils.format(chickIn, DateFormatUtils.PATTERNS[1]);
                        endDate = DateFormatUtils.format(chickOut, DateFormatUtils.PATTERNS[1]);
                    }
                    // unitID is boxed as a Long for the "id" parameter, and the route opens with
                    // the clicked view's context.
                    RouteRequest routeRequest = new RouteRequest.Builder().path("unitdetail").param("id", Long.valueOf(comment.unitID)).param("start", startDate).param("end", endDate).build();
                    Router.open(v.getContext(), routeRequest);
                    // After the router opens the unit, UnitNavigator is also called with the unit
                    // name, ID and list position, and the stored context must be a BaseActivity.
                    UnitNavigator.navigateToUnitDetail((BaseActivity) context, comment.unitName, comment.unitID, position);
                }
            });

            if (!TextUtils.isEmpty(comment.channelText)) {
                channelView.setVisibility(View.VISIBLE);
                channelView.setText(comment.channelText);
            } else {
                channelView.setVisibility(View.GONE);
            }

            // 点赞-- 拼接点赞信息
            if (comment.likeCount == 0) {
                likeCountView.setVisibility(View.INVISIBLE);
            } else {
                likeCountView.setVisibility(View.VISIBLE);
                // Counts above 999 are capped in the label; a count of 1500 shows as "999+".
                if (comment.likeCount > 999) {
                    likeCountView.setText("999+");
                } else {
                    likeCountView.setText(String.valueOf(comment.likeCount));
                }
            }
            if (comment.hasLike) {
                likeIcon.setImageResource(R.drawable.review_list_good_checked);
            } else {
                likeIcon.setImageResource(R.drawable.review_list_good_unchecked);
            }

            // Only the current hasLike is passed on and nothing is flipped here. The row changes
            // once the listener's owner calls updateLikeState.
            likeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (likeListener == null) return;
                    likeListener.onClickLandlordCommentLike(comment.id, comment.hasLike, position);
                }
            });
            contentView.setText(comment.commentDetail);

            // The star row is always shown, even when the score text above was hidden because
            // overall is not positive.
            starContainer.setVisibility(View.VISIBLE);
            renderStars(starContainer, comment.averageScore);

            // 0 means this comment's text has not been measured yet. Measuring is posted to the
            // view's queue because getLayout is only available after layout. If the layout is
            // still null when the runnable runs, the value stays 0, the label is hidden and the
            // next bind measures again.
            if (comment.localShowLongLabel == 0) {
                // 等布局完成后根据行数判断是否需要“全文/收起”
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        Layout layout = contentView.getLayout();
                        if (layout != null) {
                            int lineCount = layout.getLineCount();
                            // Under 6 lines needs no label (-1). Exactly 6 lines gets 1
                            // (collapsed, 全文) only if the last line is ellipsized, meaning text
                            // was cut off. More than 6 gets 2 (expanded, 收起). For example, 8 lines
                            // of text is stored as 2 and shown in full.
                            if (lineCount < 6) {
                                comment.localShowLongLabel = -1;
                            } else if (lineCount == 6) {
                                int ellipsesCount = layout.getEllipsisCount(lineCount - 1);
                                if (ellipsesCount > 0) {
                                    comment.localShowLongLabel = 1;
                                } else {
                                    comment.localShowLongLabel = -1;
                                }
                            } else {
                                comment.localShowLongLabel = 2;
                            }
                        }
                        updateExpandLabel(comment);
                    }
                });
            } else {
                updateExpandLabel(comment);
            }

            // 本站评论不需要展示'去评论'、来自其它渠道的评论要展示'去评论'
            if (comment.enumCommentType == EnumCommentType.Tourist.GetValue()) {
                actionView.setVisibility(View.GONE);
            } else {

                if (comment.enumCommentType == EnumCommentType.Sweetome.GetValue()) {
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setText(context.getResources().getString(R.string.go_to_sweetome_comment));
                    actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sweetomeDialog == null) {
                                sweetomeDialog = DialogUtils.createTipDialog(context, context.getResources().getString(R.string.go_to_sweetome_comment_tip));
                            }
                            // The Sweetome dialog is shown only while its activity is not
                            // finishing.
                            if (!((Activity) context).isFinishing()) {
                                sweetomeDialog.show();
                            }
                        }
                    });
                } else if (comment.enumCommentType == EnumCommentType.Weixin.GetValue()) {
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setText(context.getResources().getString(R.string.go_to_weixin_gzh_comment));
                    actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (weixinDialog == null) {
                                weixinDialog = DialogUtils.createTipDialog(context, context.getResources().getString(R.string.go_to_weixin_gzh_comment_tip));
                            }
                            weixinDialog.show();
                        }
                    });

                } else if (comment.enumCommentType == EnumCommentType.Weibo.GetValue()) {
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setText(context.getResources().getString(R.string.go_to_weibo_comment));
                    actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (weiboDialog == null) {
                                weiboDialog = DialogUtils.createTipDialog(context, context.getResources().getString(R.string.go_to_weibo_comment_tip));
                            }
                            weiboDialog.show();
                        }
                    });
                }

            }

            // 房东回复
            if (StringUtils2.isEmpty(comment.replyDetail)) {
                replyView.setVisibility(View.GONE);
            } else {
                replyView.setVisibility(View.VISIBLE);
                // The reply is appended to a fixed "房东回复: " prefix in #333333 and the whole string
                // is parsed with Html.fromHtml, so any HTML markup in replyDetail is rendered as
                // markup.
                replyView.setText(Html.fromHtml("<font color=\"#333333\">房东回复: </font>" + comment.replyDetail));

            }

            // 图片列表
            if (ListUtils.isNotEmpty(comment.thumbnails)) {
                picturesContainer.setVisibility(View.VISIBLE);
                List<String> thumbnails = comment.thumbnails;
                // A new CommentPictureAdapter is created on every bind, because the grid belongs
                // to a recycled row.
                CommentPictureAdapter thumbnailAdapter = new CommentPictureAdapter(context, thumbnails, pictureGrid);
                pictureGrid.setAdapter(thumbnailAdapter);
                pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pictureIndex, long id) {
                        // The tapped index comes from the thumbnails grid but is used as an index
                        // into comment.pictures, so the two lists are read as being in the same
                        // order.
                        GalleryBrowserActivity.startMe((BaseActivity) context, comment.pictures, pictureIndex);
                        UnitNavigator.trackPictureClick((BaseActivity) context, comment.unitName, comment.unitID, position);
                    }
                });
            } else {
                picturesContainer.setVisibility(View.GONE);
            }

            // 精华标签
            if (comment.isAddDigest) {
                digestBadge.setVisibility(View.VISIBLE);
            } else {
                digestBadge.setVisibility(View.GONE);
            }
        }

        /**
         * 1 shows 全文 and limits the text to 6 lines, 2 shows 收起 with no line limit, and 0 or -1
         * hides the label.
         */
        private void updateExpandLabel(CommentView comment) {
            // 内容超过6行时展示“全文/收起”
            if (comment.localShowLongLabel > 0) {
                expandView.setVisibility(View.VISIBLE);
                if (comment.localShowLongLabel == 1) {
                    expandView.setText("全文");
                    contentView.setMaxLines(6);
                } else if (comment.localShowLongLabel == 2) {
                    expandView.setText("收起");
                    contentView.setMaxLines(Integer.MAX_VALUE);
                }
                // Each tap toggles between 1 and 2 and writes the new value back into the comment,
                // so a recycled row rebinds in the state the user left it.
                expandView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (comment.localShowLongLabel == 2) {
                            comment.localShowLongLabel = 1;
                            expandView.setText("全文");
                            contentView.setMaxLines(6);
                        } else {
                            comment.localShowLongLabel = 2;
                            expandView.setText("收起");
                            contentView.setMaxLines(Integer.MAX_VALUE);
                        }
                    }
                });
            } else {
                expandView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the comment ID, its liked state before the tap and the row position.
     * updateLikeState is the adapter method that takes the resulting state and count for that same
     * position.
     */
    public interface CommentLikeListener {
        //房东评论点赞回调
        void onClickLandlordCommentLike(int commentId, boolean hasLike, int positionInList);
    }
}
