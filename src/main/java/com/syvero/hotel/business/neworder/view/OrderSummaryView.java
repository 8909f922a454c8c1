/*
 * Shows the booked house's picture, name and summary, plus an optional list of booking guide rows,
 * and reports taps on the house block to a listener. The constructor reads margin and corner sizes
 * from dimension resources, then calls initViews, which looks up the child views. setupListeners
 * then attaches the click handler to the house block that initViews just found. bindModel fills
 * the header from houseInfo and rebuilds the guide rows from bookingRule.guides. A null model or
 * houseInfo leaves the view as it was.
 */
package com.syvero.hotel.business.neworder.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.neworder.model.OrderFormModel;
import com.syvero.widget.roundedImageView.RoundedImageView;

import java.util.List;

import unnamed.ImageLoader;

public class OrderSummaryView extends LinearLayout {

    private Context context;
    private LayoutInflater inflater;
    private LinearLayout guidesContainer;

    private RelativeLayout houseDetailLayout;
    private RoundedImageView houseImage;
    private TextView houseNameText;
    private TextView houseSummaryText;
    /**
     * Pixel gap placed above every guide row and, additionally, below the last one.
     */
    private int guideMargin;
    private SummaryClickListener clickListener;
    /**
     * Pixel corner radius for the rounded background built from a guide's backColor.
     */
    private int cornerRadius;

    public OrderSummaryView(Context context) {
        this(context, null);
    }

    public OrderSummaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderSummaryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        inflater = LayoutInflater.from(context);
        guideMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_6);
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.dp_4);

        initViews();
        setupListeners();
    }


    public void setOrderSummaryViewClickListener(SummaryClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Images load asynchronously and show the default placeholder until they arrive.
     */
    public void bindModel(OrderFormModel model) {
        if (model == null || model.houseInfo == null) return;

        ImageLoader.load(model.houseInfo.defaultPictureURL).placeholder(R.drawable.bg_default_image).into(houseImage);
        houseNameText.setText(model.houseInfo.houseName);
        houseSummaryText.setText(model.houseInfo.houseSummary);

        // Missing or empty guides only hide the container, so rows from an earlier bind remain
        // attached but invisible.
        if (model.bookingRule != null && model.bookingRule.guides != null && model.bookingRule.guides.size() > 0) {
            guidesContainer.setVisibility(View.VISIBLE);
            bindGuides(model.bookingRule.guides);
        } else {
            guidesContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Removes all previous rows first, so repeated binds do not stack duplicates.
     */
    private void bindGuides(List<com.syvero.hotel.business.neworder.model.OrderFormModel.BookingRuleEntity.GuidesEntity> guides) {
        guidesContainer.removeAllViews();
        int size = guides.size();
        for (int i = 0; i < size; i++) {
            View view = inflater.inflate(R.layout.hoteldetail_order_item_guide, null);
            LinearLayout guideContainer = (LinearLayout) view.findViewById(R.id.hoteldetail_order_ll_guide_container);
            ImageView guidePic = (ImageView) view.findViewById(R.id.hoteldetail_order_img_guide);
            TextView guideText = (TextView) view.findViewById(R.id.hoteldetail_order_tv_guide);
            ImageLoader.load(guides.get(i).picUrl).placeholder(R.drawable.bg_default_image).into(guidePic);
            guideText.setText(guides.get(i).text);

            if(!TextUtils.isEmpty(guides.get(i).color)){
                guideText.setTextColor(Color.parseColor(guides.get(i).color));
            }

            // The background goes on the shared container, not on the row. Each guide with a
            // backColor overwrites the previous one, so the last non-empty value wins. Colors A,
            // none, B end as B.
            if(!TextUtils.isEmpty(guides.get(i).backColor)){
                guidesContainer.setBackground(createBackground(guides.get(i).backColor));
            }

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = guideMargin;
            // With three guides, each row gets guideMargin above it and only the third also gets
            // it below.
            if (i == size - 1) params.bottomMargin = guideMargin;
            guideContainer.setLayoutParams(params);


            guidesContainer.addView(guideContainer);
        }

    }

    /**
     * Each call creates a new GradientDrawable with the configured corner radius, filled with the
     * parsed color.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Drawable createBackground(String color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setColor(Color.parseColor(color));
        return gradientDrawable;
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        // attachToRoot true places the layout inside this view, and the returned root is this
        // view.
        View roomPriceRoot = inflater.inflate(R.layout.hoteldetail_order_view_summary, this, true);

        houseDetailLayout = (RelativeLayout) roomPriceRoot.findViewById(R.id.hoteldetail_order_rl_house_detail);
        houseImage = (RoundedImageView) roomPriceRoot.findViewById(R.id.hoteldetail_order_img_house);
        houseNameText = (TextView) roomPriceRoot.findViewById(R.id.hoteldetail_order_tv_house_name);
        houseSummaryText = (TextView) roomPriceRoot.findViewById(R.id.hoteldetail_order_tv_house_description);
        guidesContainer = (LinearLayout) roomPriceRoot.findViewById(R.id.hoteldetail_order_ll_guides);
    }

    private void setupListeners() {
        // clickListener is read at tap time, so it may be set after construction. Taps are ignored
        // while it is null.
        houseDetailLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener==null)return;
                else clickListener.onHouseDetailClick();
            }
        });
    }

    public interface SummaryClickListener {
        void onHouseDetailClick();
    }
}
