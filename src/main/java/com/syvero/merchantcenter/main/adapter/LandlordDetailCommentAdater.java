/*
 * Shows a host's guest reviews in a RecyclerView, one row per CommentView, with avatar, check-in
 * date, score stars, unit link, like count, review text, source tag, host reply, pictures and a
 * digest mark. The adapter keeps the list, and each view holder's bind fills one row from one
 * comment. Like taps go to a listener from the caller, unit taps open the unit detail page, and
 * picture taps open a gallery. Whether a long review is expanded is stored on the CommentView
 * itself in localShowLongLabel, so it survives view recycling and is measured only once per
 * comment. setComments replaces the list and appendComments adds to its end.
 */
package com.syvero.merchantcenter.main.adapter;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.libs.view.component.photo.v.activity.GalleryBrowserActivity;
import com.syvero.merchantcenter.R;
import com.syvero.hotel.model.CommentView;
import com.syvero.hotel.model.EnumCommentType;
import com.syvero.project.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.ChatLauncher;
import unnamed.ChatParams;
import unnamed.CollectionUtils;
import unnamed.CommentPictureAdapter;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.ImageLoader;
import unnamed.StringUtils;

public class LandlordDetailCommentAdater extends RecyclerView.Adapter<LandlordDetailCommentAdater.LandlordDetailCommentViewHolder> {

    private Context context;

    /**
     * Holds the same list object passed to the constructor, so setComments and appendComments also
     * change the caller's list.
     */
    private List<CommentView> comments;
    private LayoutInflater inflater;

    /**
     * Tip dialogs for the three review sources; each is made on its first tap and then reused by
     * every row.
     */
    private Dialog sweetomeDialog;
    private Dialog weixinDialog;
    private Dialog weiboDialog;

    /**
     * Shared by all rows to print the check-in date, for example 2023-05-01.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * May be null; like taps are then ignored.
     */
    private LikeClickListener likeListener;

    public interface LikeClickListener {
        /**
         * Receives the comment id, its like state at bind time, and the row position; the adapter
         * does not flip hasLike or the count itself, so a row changes only after it is bound
         * again.
         */
        void onLikeClick(int commentId, boolean hadLike, int pos);
    }

    public LandlordDetailCommentAdater(Activity context, List<CommentView> orders, LikeClickListener likeListener) {
        this.context = context;
        this.comments = orders;
        this.likeListener = likeListener;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public LandlordDetailCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.center_unit_comment_list_item, parent, false);
        return new LandlordDetailCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LandlordDetailCommentViewHolder holder, int position) {
        holder.bind(comments.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null and an empty list.
        return CollectionUtils.isNotEmpty(comments) ? comments.size() : 0;
    }

    /**
     * Empties the current list and copies in the new items, then redraws every row; list must not
     * be null, since addAll on null throws.
     */
    public void setComments(List<CommentView> list) {
        if (null == comments) {
            comments = new ArrayList<>();
        }
        comments.clear();
        comments.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adds items to the end; a null list is ignored.
     */
    public void appendComments(List<CommentView> list) {
        if (null == list) {
            return;
        }
        if (null == this.comments) {
            this.comments = new ArrayList<>();
        }
        // The old size is where the new rows begin: with 10 rows and 5 added, rows 10 to 14 are
        // reported as inserted.
        int inserStartPos = this.comments.size();
        this.comments.addAll(list);
        // Starting from an empty list, a full refresh is used in place of a range insert.
        if (0 == inserStartPos) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(inserStartPos, list.size());
        }
    }

    /**
     * Clears the container and adds five 8dp star images, each full, half or empty against the
     * score.
     */
    private void drawScoreStars(ViewGroup starContainer, float score) {
        starContainer.removeAllViews();
        for (int i = 1; i <= 5; i++) {
            ImageView star = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            // 4dp between stars and 1px after the last one.
            if (i != 5) {
                params.rightMargin = DensityUtils.dp2px(4);
            } else {
                params.rightMargin = 1;
            }
            params.width = DensityUtils.dp2px(8);
            params.height = DensityUtils.dp2px(8);
            star.setLayoutParams(params);

            // Star i is full when the score reaches i; for a score of 3.2, stars 1 to 3 are full.
            if (score >= i) {
                star.setImageResource(R.drawable.ct_tj_icon_landlord_comment_score_really);
            } else if (score + 0.9f >= i) {
                star.setImageResource(R.drawable.ct_tj_icon_landlord_comment_score_half);
            } else {
                star.setImageResource(R.drawable.ct_tj_icon_landlord_comment_score_empty);
            }
            starContainer.addView(star);
        }
    }

    /**
     * Caches the row's views once, so bind only sets their content.
     */
    public class LandlordDetailCommentViewHolder extends RecyclerView.ViewHolder {
        public ImageView userPicture; // 客户头像
        public TextView userName;
        public TextView checkInDate;
        public View recommendView;
        public TextView commentContent;
        public TextView replyContent;
        public GridView picGrid;
        public TextView sweetomeTag; // 标签
        public View picPanel;
        public ImageView digestImage; // 精华标记
        public TextView houseName;
        public TextView expandToggle, scoreText;
        public ViewGroup rateContainer;
        public RelativeLayout likeContainer;
        public ImageView likeIcon;
        public TextView likeCountText;

        public LandlordDetailCommentViewHolder(@NonNull View view) {
            super(view);
            userPicture = view.findViewById(R.id.comment_item_userpic);
            userName = view.findViewById(R.id.comment_item_username);
            checkInDate = view.findViewById(R.id.text_comment_date);
            recommendView = view.findViewById(R.id.comment_item_recommend);
            commentContent = view.findViewById(R.id.comment_item_comment_content);
            expandToggle = view.findViewById(R.id.text_show_switch);
            scoreText = view.findViewById(R.id.comment_item_score);
            replyContent = view.findViewById(R.id.comment_item_reply_content);
            sweetomeTag = view.findViewById(R.id.comment_item_sweetome_comment);
            picGrid = view.findViewById(R.id.common_pic);
            picPanel = view.findViewById(R.id.comment_pic_panel);
            digestImage = view.findViewById(R.id.good_comment_image);
            houseName = view.findViewById(R.id.comment_house_name);
            rateContainer = view.findViewById(R.id.unit_comment_list_item_ll_rate_container);
            likeContainer = view.findViewById(R.id.unit_comment_list_item_rl_like_container);
            likeIcon = view.findViewById(R.id.unit_comment_list_item_iv_like_icon);
            likeCountText = view.findViewById(R.id.unit_comment_list_item_tv_count);

        }

        /**
         * Sets each part of the row from the comment, showing or hiding it in both branches so a
         * recycled row keeps nothing from its last comment for those parts.
         */
        public void bind(final CommentView comment, final int position) {
            ImageLoader.load(comment.userPicture).placeholder(R.drawable.center_default_user_icon).into(userPicture);
            userName.setText(comment.userName);
            checkInDate.setText(String.format("%s入住", dateFormat.format(comment.checkInDate)));
            // The number is shown only when overall is above 0, but it displays averageScore,
            // which also drives the stars below.
            if (comment.overall > 0) {
                scoreText.setText(String.valueOf(comment.averageScore));
                scoreText.setVisibility(View.VISIBLE);
            } else {
                scoreText.setVisibility(View.GONE);
            }

            // The unit line appears only when the comment names a unit; its text comes from
            // textLinkVo and is set only when that text is present.
            if (StringUtils.isNotEmpty(comment.unitName)) {
                houseName.setVisibility(View.VISIBLE);
                if (comment.textLinkVo != null && !TextUtils.isEmpty(comment.textLinkVo.text)) {
                    houseName.setText(comment.textLinkVo.text);
                }
                // A unit that can be sold gets orange text and an enter icon; otherwise gray text
                // with a transparent drawable in the icon slot.
                if (comment.canSale) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.center_enter_icon_with_yellow);
                    houseName.setTextColor(context.getResources().getColor(R.color.color_FF902F));
                    houseName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    Drawable drawable = context.getResources().getDrawable(R.color.transparent);
                    houseName.setTextColor(context.getResources().getColor(R.color.gray));
                    houseName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            } else {
                houseName.setVisibility(View.GONE);
            }
            houseName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps open the unit detail page by id only for units that can be sold.
                    if (!comment.canSale) {
                        return;
                    }
                    ChatParams builder = new ChatParams.ChatParamsBuilder()
                            .path("unitdetail")
                            .param("id", comment.unitID)
                            .build();
                    ChatLauncher.open(v.getContext(), builder);
                }
            });
            // INVISIBLE keeps the count's space in the layout so the icon does not shift.
            if (comment.likeCount == 0) {
                likeCountText.setVisibility(View.INVISIBLE);
            } else {
                likeCountText.setVisibility(View.VISIBLE);
                // Counts above 999 are shown as "999+".
                if (comment.likeCount > 999) {
                    String tuncCount = String.valueOf(999);
                    tuncCount += "+";
                    likeCountText.setText(tuncCount);
                } else {
                    likeCountText.setText(String.valueOf(comment.likeCount));
                }
            }

            if (comment.hasLike) {
                likeIcon.setImageResource(R.drawable.ct_good_comment_icon);
            } else {
                likeIcon.setImageResource(R.drawable.ic_comment_recommend);
            }

            likeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (likeListener == null) {
                        return;
                    }

                    // position is the one given at bind time.
                    likeListener.onLikeClick(comment.id, comment.hasLike, position);
                }
            });

            commentContent.setText(comment.commentDetail);

            rateContainer.setVisibility(View.VISIBLE);
            // Stars are always drawn, even when the numeric score is hidden.
            drawScoreStars(rateContainer, comment.averageScore);

            // State 0 means not yet measured; -1 means no toggle, 1 collapsed to six lines, 2
            // fully expanded.
            if (comment.localShowLongLabel == 0) {
                // Posted so it runs after the TextView has laid out the new text; before that
                // getLayout returns null.
                commentContent.post(new Runnable() {
                    @Override
                    public void run() {
                        Layout commentLayout = commentContent.getLayout();
                        // If there is still no layout, the state stays 0, the toggle is hidden and
                        // measurement is tried again on the next bind.
                        if (commentLayout != null) {
                            int lineCount = commentLayout.getLineCount();
                            // Fewer than six lines fit without a toggle.
                            if (lineCount < 6) {
                                comment.localShowLongLabel = -1;
                            } else if (lineCount == 6) {
                                int ellipseCount = commentLayout.getEllipsisCount(lineCount - 1);
                                if (ellipseCount > 0) {
                                    // 有显示省略号则显示完整长标签
                                    comment.localShowLongLabel = 1;
                                } else {
                                    // 没有显示省略号，不显示标签
                                    comment.localShowLongLabel = -1;
                                }
                            } else {
                                // More than six lines means the full text is showing, so the row
                                // starts expanded with the collapse label.
                                comment.localShowLongLabel = 2;
                            }
                        }
                        // Runs in every case so the toggle matches the state just found.
                        updateExpandLabel(comment);
                    }
                });
            } else {
                // Already measured, so the stored state is applied without waiting for layout.
                updateExpandLabel(comment);
            }

            // Tourist reviews hide the tag; the three other known types show their source label
            // and a tip dialog on tap.
            if (comment.enumCommentType != EnumCommentType.Tourist.GetValue()) {
                if (comment.enumCommentType == EnumCommentType.Sweetome.GetValue()) {
                    sweetomeTag.setVisibility(View.VISIBLE);
                    sweetomeTag.setText("来自租客留言簿");
                    sweetomeTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is shown only while the activity is not finishing.
                            if (sweetomeDialog == null) {
                                sweetomeDialog = DialogUtils.createTipDialog(context, context.getResources().getString(R.string.pms_comment_book_tips));
                            }
                            if (!((Activity) context).isFinishing()) {
                                sweetomeDialog.show();
                            }
                        }
                    });
                } else if (comment.enumCommentType == EnumCommentType.Weixin.GetValue()) {
                    sweetomeTag.setVisibility(View.VISIBLE);
                    sweetomeTag.setText("来自腾讯微信");
                    sweetomeTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (weixinDialog == null) {
                                weixinDialog = DialogUtils.createTipDialog(context, context.getResources().getString(R.string.pms_comment_book_tips_weixin));
                            }
                            weixinDialog.show();
                        }
                    });
                } else if (comment.enumCommentType == EnumCommentType.Weibo.GetValue()) {
                    sweetomeTag.setVisibility(View.VISIBLE);
                    sweetomeTag.setText("来自新浪微博");
                    sweetomeTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (weiboDialog == null) {
                                weiboDialog = DialogUtils.createTipDialog(context, context.getResources().getString(R.string.pms_comment_book_tips_weibo));
                            }
                            weiboDialog.show();
                        }
                    });

                }
            } else {
                sweetomeTag.setVisibility(View.GONE);
            }

            if (StringUtils.isEmpty(comment.replyDetail)) {
                replyContent.setVisibility(View.GONE);
            } else {
                replyContent.setVisibility(View.VISIBLE);
                // Prefixes the reply with a fixed "房东回复: " label in #333333 using Html.fromHtml.
                replyContent.setText(Html.fromHtml("<font color=\"#333333\">房东回复: </font>" + comment.replyDetail));
            }

            // The grid shows thumbnails, while a tap opens the gallery with the pictures list at
            // the tapped index.
            if (CollectionUtils.isNotEmpty(comment.thumbnails)) {
                picPanel.setVisibility(View.VISIBLE);
                List<String> picUrls = comment.thumbnails;
                CommentPictureAdapter commentPictureGridAdapter = new CommentPictureAdapter(context, picUrls, picGrid);
                picGrid.setAdapter(commentPictureGridAdapter);

                picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The context must be a BaseActivity here, or the cast throws.
                        GalleryBrowserActivity.startMe((BaseActivity) context, comment.pictures, position);
                    }
                });
            } else {
                picPanel.setVisibility(View.GONE);
            }

            if (comment.isAddDigest) {
                digestImage.setVisibility(View.VISIBLE);
            } else {
                digestImage.setVisibility(View.GONE);
            }

        }

        /**
         * Applies the stored state to the toggle and text height and sets the tap handler.
         */
        private void updateExpandLabel(final CommentView message) {
            // 0 and -1 both hide the toggle.
            if (message.localShowLongLabel <= 0) {
                expandToggle.setVisibility(View.GONE);
            } else {
                expandToggle.setVisibility(View.VISIBLE);
                // Collapsed shows "全文" and six lines, expanded shows "收起" and no line limit.
                if (message.localShowLongLabel == 1) {
                    expandToggle.setText("全文");
                    commentContent.setMaxLines(6);
                } else if (message.localShowLongLabel == 2) {
                    expandToggle.setText("收起");
                    commentContent.setMaxLines(Integer.MAX_VALUE);
                }
                // Each tap swaps between 1 and 2 on the comment itself, so the choice holds when
                // the row is recycled and bound again.
                expandToggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (message.localShowLongLabel == 2) {
                            // 当前显示的是全部文本，点击之后显示简短文本
                            message.localShowLongLabel = 1;
                            expandToggle.setText("全文");
                            commentContent.setMaxLines(6);
                        } else {
                            // 当前显示的是简短文本，点击之后显示全部文本
                            message.localShowLongLabel = 2;
                            expandToggle.setText("收起");
                            commentContent.setMaxLines(Integer.MAX_VALUE);
                        }
                    }
                });
            }
        }
    }
}
