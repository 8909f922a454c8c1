/*
 * Fills a LinearLayout card from a HouseDetailModel and shows a favorite count. The constructor
 * reads pixel sizes, inflates the card's children into this layout, then hooks the summary view's
 * notice-icon callback. bindModel sizes the top block, picks one of two tag views, sets the house
 * name, landlord logo and badges, and shows or hides the summary list. setFavoriteCount shows a
 * count only when it is positive. Notice clicks go to whichever DialogNoticeListener was set last,
 * and clicks made before one is set are dropped.
 */
package com.syvero.hotel.business.neworder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.business.product.newUnitDetail.view.HouseDetailTagView;
import com.syvero.hotel.business.product.newUnitDetail.view.HouseSummaryView;
import com.syvero.widget.CircleImageView;

import unnamed.ImageLoader;

public class HouseDetailDialogTopInfoCard extends LinearLayout {
    /**
     * context
     */
    private Context context;
    /**
     * 高度和边距
     */
    private int normalHeight;
    /**
     * These pixel sizes are read once; bindModel uses the preferred pair when model.preferredPro
     * is true and the normal pair otherwise.
     */
    private int preferredHeight;
    private int normalTopMargin;
    private int preferredTopMargin;

    /**
     * topLayout
     */
    private RelativeLayout topLayout;
    private ImageView preferredImage;
    private HouseDetailTagView tagView;
    private HouseDetailTagView preferredTagView;

    /**
     * favorite
     * */
    private TextView favoriteCountText;
    private TextView favoriteLabel;

    /**
     * 房屋名称
     */
    private TextView houseNameText;

    /**
     * 房东信息
     */
    private CircleImageView hotelLogoView;
    private RelativeLayout businessLayout;
    private ImageView greatBadge;

    private HouseSummaryView summaryView;

    public HouseDetailDialogTopInfoCard(Context context) {
        this(context, null);
    }

    public HouseDetailDialogTopInfoCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public HouseDetailDialogTopInfoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // the normal height and the normal top margin share one dimension resource
        normalHeight = context.getResources().getDimensionPixelSize(2131165536);
        preferredHeight = context.getResources().getDimensionPixelSize(2131165539);
        normalTopMargin = context.getResources().getDimensionPixelSize(2131165536);
        preferredTopMargin = context.getResources().getDimensionPixelSize(2131165541);
        initViews();

        // This must run after initViews, because until then summaryView is null and the call would
        // throw a NullPointerException.
        bindNoticeListener();
    }

/***********houseDetail dialog 绑定点击事件调用的************/

    private HouseDetailDialog.DialogNoticeListener noticeClickListener;

    /**
     * The callback reads this field only when a click happens, so setting or replacing the
     * listener at any time affects the next click.
     */
    public void setDialogNoticeClickListener(HouseDetailDialog.DialogNoticeListener noticeClickListener) {
        this.noticeClickListener = noticeClickListener;
    }

/***********************************************************/

    /**
     * 绑定点击事件
     * */
    private void bindNoticeListener(){

        summaryView.setNoticeIconClickListener(new HouseSummaryView.NoticeIconClickListener() {
            @Override
            public void onNoticeIconClick(View noticeTagView, String tag) {
                // Ignores the click when no listener has been set.
                if(noticeClickListener == null)
                    return;
                noticeClickListener.onDialogNoticeClick(noticeTagView, tag);
            }
        });

    }

    /**
     * 数据绑定
     * */
    public void bindModel(HouseDetailModel model) {
        // The cast assumes topLayout's parent in the inflated layout is a LinearLayout.
        // setLayoutParams is needed so the changed height and margin take effect in a new layout
        // pass.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        layoutParams.height = model.preferredPro ? preferredHeight : normalHeight;
        layoutParams.topMargin = model.preferredPro ? preferredTopMargin : normalTopMargin;
        topLayout.setLayoutParams(layoutParams);

        preferredImage.setVisibility(model.preferredPro ? View.VISIBLE : View.GONE);

        // The preferred tag view is used only when there is at least one tag and the model is
        // preferred. For example, preferredPro true with an empty tag list falls through to the
        // normal tagView, which still receives the true flag.
        boolean hasDicountTag = model.houseTags != null && model.houseTags.size() != 0;
        if(hasDicountTag && model.preferredPro){
            preferredTagView.setVisibility(View.VISIBLE);
            tagView.setVisibility(GONE);

            preferredTagView.setTags(model.houseTags, model.preferredPro);
        }else{
            tagView.setVisibility(View.VISIBLE);
            preferredTagView.setVisibility(GONE);

            tagView.setTags(model.houseTags, model.preferredPro);
        }

        houseNameText.setText(model.houseName);

        // When landlordInfo is null, the logo, business layout and badge keep whatever state they
        // had from the layout or from an earlier bind.
        if(model.landlordInfo != null){
            // A businessType of 8 is the only value that makes businessLayout visible.
            boolean isHotel = model.landlordInfo.businessType == 8;
            ImageLoader
                    .load(model.landlordInfo.hotelLogo)
                    .withDefaults()
                    .placeholder(2131231672)
                    .into(hotelLogoView);

            businessLayout.setVisibility(isHotel ? View.VISIBLE : View.GONE);
            greatBadge.setVisibility(model.landlordInfo.great ? View.VISIBLE : View.GONE);
        }

        // A non-null list is always passed to setSummaries, and an empty one also hides the view.
        // A null list only hides it and leaves the earlier summaries in place.
        if(model.houseSummarys != null){
            boolean hasSummary = model.houseSummarys.size() != 0;
            summaryView.setVisibility(hasSummary ? View.VISIBLE : View.GONE);

            summaryView.setSummaries(model.houseSummarys);
        }else
            summaryView.setVisibility(View.GONE);
    }

    /**
     * Zero or negative counts hide both the label and the number. For example, 0 hides both, and
     * 12 shows them with the text "12".
     */
    public void setFavoriteCount(int favoriteCount){
        if(favoriteCount <= 0){
            favoriteLabel.setVisibility(View.GONE);
            favoriteCountText.setVisibility(View.GONE);
        }else{
            favoriteLabel.setVisibility(View.VISIBLE);
            favoriteCountText.setVisibility(View.VISIBLE);
            favoriteCountText.setText(String.valueOf(favoriteCount));
        }
    }

    private void initViews() {
        // Because attachToRoot is true, inflate returns this card itself, so the lookups below
        // search the newly attached children.
        View v = LayoutInflater.from(context).inflate(2131494700, this, true);

        topLayout = v.findViewById(R.id.layout_new_hotel_item_detail_dialog_top);
        preferredImage = v.findViewById(R.id.tj_image_view_detail_dialog_preferred);
        tagView = v.findViewById(R.id.view_new_hotel_item_normal_tags);
        preferredTagView = v.findViewById(R.id.view_new_hotel_item_preferred_tags);

        favoriteCountText = v.findViewById(R.id.tjtv_good_view_count_in_detail);
        favoriteLabel = v.findViewById(R.id.tjtv_good_view_title_in_detail);
        houseNameText = v.findViewById(R.id.tjtv_house_name_detail_dialog);

        hotelLogoView = v.findViewById(R.id.iv_hotellogo_new_hotel_item_detail_dialog);
        businessLayout = v.findViewById(R.id.layout_new_hotel_item_business_tag);
        greatBadge = v.findViewById(R.id.iv_great_badge_new_hotel_item_detail_dialog);

        summaryView = v.findViewById(R.id.view_new_house_summary_view);
    }
}
