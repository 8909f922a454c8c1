/*
 * Shows the first review of a house as a card and opens the full review list when its button is
 * tapped. The constructor inflates the card layout and looks up every child view once.
 * setCommentList then fills those views from the first CommentView and stores the house model and
 * product content. setPhotoBookingBean stores the booking parameters. The button's click handler
 * reads the three stored values at tap time, so whatever was set last is what gets sent. An empty
 * comment list hides the whole card instead.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.CommentList;
import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.hotel.common.view.RatioImageView;
import com.syvero.widget.roundedImageView.RoundedImageView;
import com.syvero.widget.CircleImageView;
import com.syvero.hotel.model.CommentView;
import com.syvero.tutui.R;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.PhotoBookingBean;
import unnamed.CollectionUtils;
import unnamed.StringUtils;
import unnamed.ImageLoader;

public class HouseDetailCommentCardView extends LinearLayout {

    private Context context;
    private CircleImageView userAvatar;
    private TextView userNameText;
    private RatioImageView memberLevelIcon;
    private TextView checkInDateText;
    private TextView averageScoreText;
    private LinearLayout scoreStarsLayout;
    private TextView commentDetailText;
    private LinearLayout thumbnailsLayout;
    private TextView moreCommentButton;
    private LinearLayout contentLayout;
    private RelativeLayout headerLayout;
    /**
     * Stored by setCommentList and setPhotoBookingBean. They are only read by the more-comments
     * click handler, which packs them into the Bundle sent to CommentList.
     */
    private HouseDetailModel houseDetailModel;
    private GetProductResponse.GetProductResponseContent productResponseContent;
    private PhotoBookingBean photoBookingBean;
    public HouseDetailCommentCardView(Context context) {
        this(context, null);
    }

    public HouseDetailCommentCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseDetailCommentCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Must be assigned before initViews, because initViews inflates the layout with this field
        // and the click handler casts it to an Activity.
        this.context = context;
        initViews();
    }

    /**
     * 设置评论列表
     */
    public void setCommentList(HouseDetailModel houseDetailModel, List<CommentView> commentList, GetProductResponse.GetProductResponseContent productResponseContent) {
        // Both values are stored before the emptiness check, so the click handler sees the latest
        // model even when the card ends up hidden.
        this.houseDetailModel = houseDetailModel;
        this.productResponseContent = productResponseContent;
        if (CollectionUtils.isNotEmpty(commentList)) {
            setVisibility(VISIBLE);
            contentLayout.setVisibility(VISIBLE);
            // Only the first comment of the list is rendered; the rest are reached through the
            // more-comments button.
            CommentView firstComment = commentList.get(0);
            // A null first element returns here with the card already made visible, and the child
            // views keep whatever they showed before.
            if (firstComment == null) return;
            // 设置用户信息
            if (StringUtils.isEmpty(firstComment.userPicture)) {
                // An empty picture string is replaced on the comment object itself, so the loader
                // is always given a string rather than null.
                firstComment.userPicture = "";
            }
            ImageLoader.display(firstComment.userPicture, userAvatar, R.drawable.default_user);
            userNameText.setText(firstComment.userName);

            // 设置会员等级图标
            if (firstComment.memberLevelIcon != null) {
                // The level icon is loaded only when one is present; otherwise memberLevelIcon is
                // left as it was.
                ImageLoader.load(firstComment.memberLevelIcon).into(memberLevelIcon);
            }

            // 设置入住日期
            checkInDateText.setText(String.format("%s入住", SyveRoApplication.dateFormat.format(firstComment.checkInDate)));

            // 设置评论详情
            commentDetailText.setText(firstComment.commentDetail);

            // 设置评分
            averageScoreText.setText(String.valueOf(firstComment.averageScore));

            // 渲染评分星星
            renderScoreStars(scoreStarsLayout, firstComment.averageScore, true);
            //渲染评论图片
            List<String> thumbnailsToShow = firstComment.thumbnails;
            // Caps the photos at four. For example, 6 thumbnails become a subList view of the
            // first 4, while the full size 6 is still passed on for the count badge.
            if (CollectionUtils.isNotEmpty(firstComment.thumbnails) && firstComment.thumbnails.size() > 4) {
                thumbnailsToShow = firstComment.thumbnails.subList(0, 4);
            }
            
            if (CollectionUtils.isNotEmpty(thumbnailsToShow)) {
                thumbnailsLayout.setVisibility(VISIBLE);
                // 传递原始图片总数，用于显示总数
                renderThumbnails(getContext(), thumbnailsLayout, thumbnailsToShow, firstComment.thumbnails.size());
            } else {
                // No photos hides the photo row entirely, rather than leaving an empty gap.
                thumbnailsLayout.setVisibility(GONE);
            }
            // 显示评论按钮
            moreCommentButton.setVisibility(VISIBLE);
        } else {
            // 隐藏整个区域
            setVisibility(GONE);
            // Hiding the button as well as the card keeps it hidden if the card is later made
            // visible by other code.
            moreCommentButton.setVisibility(GONE);
        }
    }
    
    /**
     * 设置预订参数
     */
    public void setPhotoBookingBean(PhotoBookingBean photoBookingBean) {
        this.photoBookingBean = photoBookingBean;
    }

    /**
     * 渲染评分星星
     */
    private void renderScoreStars(ViewGroup starsLayout, float score, boolean isLargeStar) {
        // Always draws five stars. Star i is filled when score >= i, half when score + 0.9 >= i,
        // and empty otherwise. For example, a score of 3.5 gives three filled stars, one half star
        // (4.4 >= 4) and one empty star (4.4 < 5).
        int starCount = 5;
        // Clears stars from any earlier call, so calling setCommentList again does not append a
        // second row.
        starsLayout.removeAllViews();

        for (int i = 1; i <= starCount; i++) {
            ImageView starImage = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            
            // 设置星星间距（最后一个星星不需要右边距）
            if (i != starCount) {
                // 4dp separates the stars; the last star gets a 1px right margin instead.
                layoutParams.rightMargin = DensityUtils.dpToPx(4.0F);
            } else {
                layoutParams.rightMargin = 1;
            }

            // 根据星星类型设置尺寸
            if (isLargeStar) {
                // The isLargeStar flag selects an 8dp square star; false selects 12dp.
                layoutParams.width = DensityUtils.dpToPx(8.0F);
                layoutParams.height = DensityUtils.dpToPx(8.0F);
            } else {
                layoutParams.width = DensityUtils.dpToPx(12.0F);
                layoutParams.height = DensityUtils.dpToPx(12.0F);
            }

            starImage.setLayoutParams(layoutParams);

            // 根据评分设置星星图标
            if (score >= i) {
                // 满星（实心）
                starImage.setImageResource(R.drawable.ic_star_filled);
            } else if (score + (float) 0.9 >= i) {
                // 半星
                starImage.setImageResource(R.drawable.ic_star_half);
            } else {
                // 空星
                starImage.setImageResource(R.drawable.ic_star_empty);
            }

            // Each star is added in order, so star 1 sits leftmost.
            starsLayout.addView(starImage);
        }
    }

    /**
     * 渲染评论图片
     */
    private void renderThumbnails(Context context, LinearLayout thumbnailsContainer, List<String> thumbnails, int thumbnailsSize) {
        // 最多显示4张图片
        int maxCount = 4;
        // Clears tiles from any earlier call before inflating the new ones.
        thumbnailsContainer.removeAllViews();
        // Guards against more than four entries even if the caller passed an uncapped list.
        int displayCount = Math.min(thumbnails.size(), maxCount);

        for (int i = 0; i < displayCount; i++) {
            String url = thumbnails.get(i);
            View photoView = LayoutInflater.from(context).inflate(R.layout.item_comment_photo, thumbnailsContainer, false);
            RoundedImageView ivPhoto = photoView.findViewById(R.id.iv_photo);
            TextView photoNumber = photoView.findViewById(R.id.photo_number);
            // 设置图片数字（最后一张显示总图片数）
            if (i >= 3 && thumbnails.size() < thumbnailsSize) {
                // The fourth tile shows the total photo count, but only when some photos were cut
                // off. With 7 photos, the tile at index 3 shows "7"; with exactly 4 photos, no
                // count is shown.
                photoNumber.setText(String.valueOf(thumbnailsSize));
                photoNumber.setVisibility(View.VISIBLE);
            } else {
                photoNumber.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(url)) {
                ImageLoader.display(url, ivPhoto, R.drawable.default_unit_small);
            }

            // 计算图片宽度（屏幕宽度减去padding后平分）
            int screenWidth = DensityUtils.getScreenWidth();
            // Each tile is a square a quarter of the screen width after 60dp is taken off. For
            // example, on a 1080px screen at density 3 that is (1080 - 180) / 4 = 225px per side.
            int padding = DensityUtils.dpToPx(60.0F); // 左右padding及图片间距
            int availableWidth = screenWidth - padding;
            int imageWidth = availableWidth / maxCount;
            
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.width = imageWidth;
            params.height = imageWidth; // 保持正方形
            
            // 设置右边距（除了最后一个）
            if (i < maxCount - 1) {
                // A 10dp gap follows tiles 0 to 2; the fourth tile has no right margin.
                params.rightMargin = DensityUtils.dpToPx(10.0F); // 图片间距
            }
            photoView.setLayoutParams(params);
            thumbnailsContainer.addView(photoView);
        }
    }

    private void initViews() {
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // this card's own inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_house_detail_comment_card, this, true);
        contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
        headerLayout = (RelativeLayout) view.findViewById(R.id.header_layout);
        userAvatar = (CircleImageView) view.findViewById(R.id.user_avatar);
        userNameText = (TextView) view.findViewById(R.id.user_name);
        memberLevelIcon = (RatioImageView) view.findViewById(R.id.member_level_icon);
        checkInDateText = (TextView) view.findViewById(R.id.check_in_date);
        averageScoreText = (TextView) view.findViewById(R.id.average_score);
        scoreStarsLayout = (LinearLayout) view.findViewById(R.id.score_stars);
        commentDetailText = (TextView) view.findViewById(R.id.comment_detail);
        thumbnailsLayout = (LinearLayout) view.findViewById(R.id.thumbnails_container);
        moreCommentButton = (TextView) view.findViewById(R.id.more_comment_button);
        
        // 设置查看更多评论点击事件
        moreCommentButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no model or no comment summary, the tap does nothing, because the list
                // screen's "unit" extra is the summary serialized to JSON.
                if(null == houseDetailModel||null==houseDetailModel.houseCommentSummary){
                    return;
                }
                Intent intent = new Intent(getContext(), CommentList.class);
                Bundle bundle = new Bundle();
                bundle.putLong("unitid", houseDetailModel.houseId);
                bundle.putBoolean("isLandlord", false);
                bundle.putString("unit", StringUtils.toJson(houseDetailModel.houseCommentSummary));
                bundle.putSerializable("unitHouseDetailModel", houseDetailModel);
                bundle.putSerializable("unitProductResponseContent", productResponseContent);
                bundle.putSerializable("photobookingbean", photoBookingBean);
                intent.putExtras(bundle);
                // The host context must be an Activity for the cast below. The list screen's
                // result comes back to that activity under request code 118.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ((Activity) context).startActivityForResult(intent, 118);
            }
        });
    }
}
