/*
 * Builds a rounded banner tile entirely in code, with no layout file. It stacks, in order, a
 * corner-rounded picture, an overlay drawable, a centred white title and a hidden play icon at the
 * bottom left, so each later child draws above the earlier ones. setData fills the picture and
 * title, showPlaying shows or hides the icon, and setShowArrow adds or clears an arrow to the
 * right of the title. index is a caller-set string that starts empty.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.widget.roundedImageView.RoundedImageView;
import com.syvero.hotel.model.AdvertisingBannerItemModel;

import unnamed.DensityUtils2;
import unnamed.ImageLoader;

public class VariTripItemView extends FrameLayout {

    private Context mContext;
    private RoundedImageView imgBg;
    private ImageView imgPlay;
    private TextView tvTitle;
    private AdvertisingBannerItemModel mData;
    private String index = "";

    public void setIndex(String index) {
        this.index = index;
    }

    public String getIndex() {
        return index;
    }

    public VariTripItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {

        // One dp in pixels, used as a unit below. At density 2 the icon is 22×18 px with 10 px
        // margins.
        int offset = DensityUtils2.dip2px(mContext, 1);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        imgBg = new RoundedImageView(mContext, null);
        imgBg.setCornerRadius(DensityUtils2.dip2px(mContext, 6));
        imgBg.setLayoutParams(params);
        imgBg.setScaleType(ScaleType.CENTER_CROP);
        addView(imgBg);

        View bgView = new View(mContext, null);
        bgView.setBackgroundResource(R.drawable.shape_vari_trip_item);
        // Added without layout params, so FrameLayout gives it MATCH_PARENT in both directions and
        // it covers the picture.
        addView(bgView);

        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;
        tvTitle = new TextView(mContext, null);
        tvTitle.setLayoutParams(params2);
        tvTitle.setTextColor(0xffffffff);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvTitle.setGravity(Gravity.CENTER);
        addView(tvTitle);

        imgPlay = new ImageView(mContext, null);
        LayoutParams params3 = new LayoutParams(offset * 11, offset * 9);
        params3.leftMargin = params3.bottomMargin = offset * 5;
        // With no horizontal gravity set, the icon sits at the left edge, 5 dp in from the left
        // and up from the bottom.
        params3.gravity = Gravity.BOTTOM;
        imgPlay.setLayoutParams(params3);
        addView(imgPlay);

        // The icon is loaded once here and stays hidden until showPlaying(true).
        ImageLoader.load(R.drawable.vari_trip_play).circle(true).radius(4).into(imgPlay);
        imgPlay.setVisibility(GONE);

    }

    public void setData(AdvertisingBannerItemModel data) {
        this.mData = data;
        // data must be non-null; mData is dereferenced at once.
        ImageLoader.load(mData.pictureUrl).placeholder(R.drawable.default_100x100).into(imgBg);
        tvTitle.setText(mData.title);
    }

    public void showPlaying(boolean isPlaying) {
        if (isPlaying) {
            imgPlay.setVisibility(VISIBLE);
        } else {
            imgPlay.setVisibility(GONE);
        }
    }

    public void setShowArrow(boolean isShowArrow){
        if (isShowArrow){
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.vari_trip_evaluation_detail_arrow);
            // setCompoundDrawables draws at the drawable's own bounds, so the bounds must be set
            // first, here to 7×11 dp.
            drawable.setBounds(0, 0, DensityUtils2.dip2px(mContext, 7), DensityUtils2.dip2px(mContext, 11));
            tvTitle.setCompoundDrawables(null, null, drawable, null);
            tvTitle.setCompoundDrawablePadding(DensityUtils2.dip2px(mContext, 5));
        }else{
            tvTitle.setCompoundDrawables(null, null, null, null);
        }
    }

    public AdvertisingBannerItemModel getData(){
        return mData;
    }

}
