/*
 * Shows a unit's review section. The top part holds an overall score with stars and a review
 * count. Below it is one featured comment with avatar, name, check-in date, text, its own score
 * stars and up to four photo thumbnails. initViews inflates the layout into this view and caches
 * its children, so every later setter writes to them directly. setCommentSummary fills the header
 * and, when there are reviews, makes the whole view open the full comment list. setCommentList
 * fills the featured comment from the first list entry, or hides the view when the list is empty.
 */
package com.syvero.hotel.common.widget;

import com.syvero.widget.CircleImageView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.CommentList;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.widget.roundedImageView.RoundedImageView;
import com.syvero.hotel.model.CommentView;
import com.syvero.hotel.model.unitCommentSummary;

import java.util.List;

import unnamed.DisplayUtils;
import unnamed.CollectionUtils;
import unnamed.MapUtils;
import unnamed.Analytics;
import unnamed.ImageLoader;

public class UnitDetailCommentScoreView extends LinearLayout {
    private CircleImageView avatarImage;
    private TextView checkInDateText;
    private ViewGroup commentContainer;
    private TextView commentText;
    private TextView userNameText;
    private TextView overallScoreText;
    private TextView reviewCountText;
    private ViewGroup overallStars;
    private TextView sectionView;

    private TextView averageScoreText;
    private LinearLayout averageStars;
    private LinearLayout thumbnailLayout;
    private ViewGroup ratingContainer;

    private TextView scoreTitleText;

    public UnitDetailCommentScoreView(Context context) {
        this(context, null);
    }

    public UnitDetailCommentScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnitDetailCommentScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOrientation(LinearLayout.VERTICAL);
        // Inflation happens in the constructor, so the cached view fields are set before any
        // public setter can run.
        this.initViews();
    }

    public void setCommentSummary(long unitid, boolean isLandlord, unitCommentSummary des, int unitStatus) {
        this.bindSummary(unitid, isLandlord, des, unitStatus);
    }

    private void initViews() {

        // With attachToRoot true the layout's children become children of this view, which is why
        // the findViewById calls on this find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_unit_detail_commentscore, this, true);

        this.overallScoreText = (TextView) findViewById(R.id.commenttitleScore);
        this.userNameText = (TextView) findViewById(R.id.commentusername);
        this.avatarImage = (CircleImageView) findViewById(R.id.commentavatar);
        this.checkInDateText = (TextView) findViewById(R.id.rentDate);
        this.commentContainer = (ViewGroup) findViewById(R.id.commentcontainer);
        this.commentText = (TextView) findViewById(R.id.commentText);
        this.thumbnailLayout = (LinearLayout) findViewById(R.id.thumbnail);
        this.ratingContainer = (ViewGroup) findViewById(R.id.commenttitle2);
        this.reviewCountText = (TextView) findViewById(R.id.commenttitle2content);
        this.overallStars = (ViewGroup) findViewById(R.id.commentScore);
        this.scoreTitleText = (TextView) findViewById(R.id.unit_comment_score_title);
        this.sectionView = (TextView) findViewById(R.id.sectionline);
        // Thumbnails start hidden and are shown only once setCommentList has images to add.
        thumbnailLayout.setVisibility(View.GONE);

        this.averageScoreText = (TextView) findViewById(R.id.itemScore);
        this.averageStars = (LinearLayout) findViewById(R.id.sub_comment_score_stars_layout);
    }

    private void bindSummary(final long unitid, final boolean isLandlord, final unitCommentSummary des, final int unitStatus) {
        // des is read field by field, so it must be non-null.
        this.overallScoreText.setText(String.valueOf(des.overall));
        this.reviewCountText.setText(String.valueOf(des.totalCount));
        this.drawStars(this.overallStars, des.overall, false);
        // No listener is set when totalCount is 0 or less.
        if (des.totalCount > 0) {
            this.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    Analytics.trackCommentClick(getContext());
                    Analytics.trackComment(getContext(), unitid, unitStatus == 3);
                    Intent intent3 = new Intent(getContext(), CommentList.class);
                    Bundle b = new Bundle();
                    b.putLong("unitid", unitid);
                    b.putBoolean("isLandlord", isLandlord);
                    // The whole summary is passed to CommentList as a JSON string under "unit",
                    // alongside the unit id and the landlord flag.
                    b.putString("unit", MapUtils.toJson(des));
                    intent3.putExtras(b);
                    // With SINGLE_TOP, a tap does not stack a second CommentList when one is
                    // already at the top of the task.
                    intent3.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    getContext().startActivity(intent3);
                }
            });
        }
    }

    /**
     * Only the first comment is shown. The view is made visible before the null check, so a list
     * whose first entry is null leaves the section visible without filling it. unitDetailModel is
     * read only when that comment is non-null, and must then be non-null too.
     */
    public void setCommentList(UnitDetailModel unitDetailModel, final List<CommentView> commentList) {
        if (CollectionUtils.isNotEmpty(commentList)) {
            this.setVisibility(View.VISIBLE);
            this.commentContainer.setVisibility(View.VISIBLE);
            final CommentView comment = commentList.get(0);
            if (comment == null) {
                return;
            }
            if (MapUtils.isEmpty(comment.userPicture)) {
                // An empty picture is replaced with a fixed non-empty string before loading;
                // default_commentavatar is the placeholder.
                comment.userPicture = "asdasd";
            }
            ImageLoader.load(comment.userPicture).placeholder(R.drawable.default_commentavatar).into(this.avatarImage);
            this.userNameText.setText(comment.userName);
            // Formats the check-in date with the application's shared dateFormat and appends "入住".
            this.checkInDateText.setText(String.format("%s入住", SyveRoApplication.dateFormat.format(comment.checkInDate)));
            this.commentText.setText(comment.commentDetail);
            this.averageScoreText.setText(String.valueOf(comment.averageScore));
            this.drawStars(this.averageStars, comment.averageScore, true);
            List<String> thumbs = null;
            // More than four thumbnails are cut to the first four, but the full count is still
            // passed on. For example, with 7 photos, thumbs holds 4 and totalCount is 7.
            if (CollectionUtils.isNotEmpty(comment.thumbnails) && comment.thumbnails.size() > 4) {
                thumbs = comment.thumbnails.subList(0, 4);
            } else {
                thumbs = comment.thumbnails;
            }
            if (CollectionUtils.isNotEmpty(thumbs)) {
                this.addThumbnails(this.getContext(), this.thumbnailLayout, thumbs, comment.thumbnails.size());
                this.thumbnailLayout.setVisibility(View.VISIBLE);
            } else {
                this.thumbnailLayout.setVisibility(View.GONE);
            }
            sectionView.setVisibility(VISIBLE);
            // The score title comes from the model's own summary, not from the one passed to
            // setCommentSummary, and it is hidden when absent or empty.
            if (unitDetailModel.getUnitCommentSummary() != null && MapUtils.isNotEmpty(unitDetailModel.getUnitCommentSummary().scoreTitle)) {
                scoreTitleText.setText(unitDetailModel.getUnitCommentSummary().scoreTitle);
                scoreTitleText.setVisibility(View.VISIBLE);
            } else {
                scoreTitleText.setVisibility(View.GONE);
            }

        } else {
            this.setVisibility(View.GONE);
            sectionView.setVisibility(GONE);
        }
    }

    /**
     * Each call appends five star ImageViews to parent without removing existing children. A star
     * is full when score >= i, half when score + 0.9 >= i, and empty otherwise. For a score of
     * 3.2, stars 1 to 3 are full, star 4 is half since 4.1 >= 4, and star 5 is empty. For 3.0,
     * star 4 is empty since 3.9 < 4.
     */
    private void drawStars(ViewGroup parent, float score, boolean isSmall) {
        // Five stars: full, half or empty depending on the score
        for (int i = 1; i <= 5; i++) {
            ImageView image = new ImageView(this.getContext());

            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lps.gravity = Gravity.CENTER_VERTICAL;
            // Every star except the last gets a 4dp right gap; the last keeps a 1px margin.
            if (i != 5) {
                lps.rightMargin = DisplayUtils.dp2px(4);
            } else {
                lps.rightMargin = 1;
            }
            // Small 8dp stars are used for the featured comment's score and 12dp stars for the
            // overall score.
            if (isSmall) {
                lps.width = DisplayUtils.dp2px(8);
                lps.height = DisplayUtils.dp2px(8);
            } else {
                lps.width = DisplayUtils.dp2px(12);
                lps.height = DisplayUtils.dp2px(12);
            }
            image.setLayoutParams(lps);
            if (score >= i) {
                image.setImageResource(R.drawable.btn_unit_comment_star_fill);
            } else if (score + 0.9f >= i) {
                image.setImageResource(R.drawable.btn_unit_comment_star_half);
            } else {
                image.setImageResource(R.drawable.btn_unit_comment_star_unfill);
            }
            parent.addView(image);
        }
    }

    private void addThumbnails(Context context, LinearLayout parent, List<String> thumbs, int totalCount) {
        for (int i = 0; i < thumbs.size(); i++) {
            if (i >= 4)
                break;
            String imgstr = thumbs.get(i);
            View p = LayoutInflater.from(context).inflate(R.layout.view_comment_item_thumb, parent, false);
            RoundedImageView wi = (RoundedImageView) p.findViewById(R.id.view_thumb_image);
            TextView wt = (TextView) p.findViewById(R.id.view_thumb_text);
            // The fourth tile (i == 3) shows the total count when more photos exist than are
            // shown. With 7 photos and 4 thumbs it shows "7"; with exactly 4 photos no count
            // appears.
            if (i >= 3 && thumbs.size() < totalCount) {
                wt.setText(String.valueOf(totalCount));
                wt.setVisibility(View.VISIBLE);
            } else {
                wt.setVisibility(View.GONE);
            }
            if (MapUtils.isNotEmpty(imgstr)) {
                ImageLoader.load(imgstr).placeholder(R.drawable.tp_14).into(wi);
            }
            // Each tile is a square one quarter of what remains after subtracting dp2px(60) from
            // the screen width. For example, a 1080px screen where dp2px(60) is 180 gives (1080 -
            // 180) / 4 = 225px tiles. Only the first three tiles get a 10dp right margin.
            int imgwidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(4 * 10 + 20));
            imgwidth = imgwidth / 4;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.width = imgwidth;
            lp.height = imgwidth;
            if (i < 3) {
                lp.rightMargin = DisplayUtils.dp2px(10);
            }
            p.setLayoutParams(lp);
            parent.addView(p);
        }
    }
}
