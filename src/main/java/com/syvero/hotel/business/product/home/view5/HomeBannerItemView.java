/*
 * Builds one banner cell from an inflated layout holding a rounded image and a layer image. The
 * rounded image is sized from the screen width so it is a tenth wider than the screen and shifted
 * left and up, while the layer image spans the screen and is pushed right by 20dp. The constructor
 * runs initView, which computes the sizes and calls updateLayoutParams, and only then builds two
 * decelerating five-second translations from the computed offsets.
 */
package com.syvero.hotel.business.product.home.view5;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.widget.roundedImageView.RoundedImageView;

import unnamed.DensityUtils;

public class HomeBannerItemView extends LinearLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6141418577585164549L;
    private ImageView bannerImageView;
    private int offsetX;
    private RoundedImageView roundedImageView;
    private int imageOffset;
    private int imageWidth;
    private int imageHeight;

    private int topMarginHalf;
    private TranslateAnimation forwardAnimation;
    private TranslateAnimation backwardAnimation;
    private final int animDuration = 5000;

    public HomeBannerItemView(Context context) {
        this(context, null);
    }

    public HomeBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The literal defaults set here are replaced inside initView, which needs the inflated views
     * and the screen width; only the values it leaves behind reach the animations below.
     */
    public HomeBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageWidth = 0;
        imageHeight = 0;
        offsetX = 20;
        imageOffset = 40;
        topMarginHalf = 0;
        setClipChildren(false);
        initView();
        // Must come after initView: forward moves right by imageOffset (a tenth of the screen
        // width) and backward moves left by offsetX (20dp in pixels), and setFillAfter keeps each
        // view at its end position.
        forwardAnimation = new TranslateAnimation(0f, imageOffset, 0f, 0f);
        backwardAnimation = new TranslateAnimation(0f, -offsetX, 0f, 0f);
        forwardAnimation.setInterpolator(new DecelerateInterpolator());
        backwardAnimation.setInterpolator(new DecelerateInterpolator());
        forwardAnimation.setFillAfter(true);
        backwardAnimation.setFillAfter(true);
        forwardAnimation.setDuration(animDuration);
        backwardAnimation.setDuration(animDuration);
    }

    private void updateLayoutParams() {
        // Hands the call over to an installed hot-fix patch
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // Both casts assume the inflated views' parent hands out FrameLayout.LayoutParams; any
        // other parent type would throw ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) roundedImageView.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        // A left margin of minus imageOffset lets the image, which is imageOffset wider than the
        // screen, overhang the left edge by exactly that amount.
        layoutParams.leftMargin = -imageOffset;
        layoutParams.topMargin = (-topMarginHalf) / 2;
        roundedImageView.setLayoutParams(layoutParams);
        layoutParams = (FrameLayout.LayoutParams) bannerImageView.getLayoutParams();
        layoutParams.width = DensityUtils.getScreenWidth();
        layoutParams.leftMargin = offsetX;
        bannerImageView.setLayoutParams(layoutParams);
    }

    public void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.home_banner_item_view, this);
        roundedImageView = (RoundedImageView) findViewById(R.id.bannerImage);
        bannerImageView = (ImageView) findViewById(R.id.bannerLayer);
        roundedImageView.setCornerRadius(0.0f);
        // For a 1080 px screen: imageOffset 108, imageWidth 1188, imageHeight 1188*73/75 = 1156,
        // and topMarginHalf is 1080*73/75 = 1051 (integer division) times 0.1 = 105, giving a top
        // margin of -52 in updateLayoutParams.
        imageOffset = (int) (DensityUtils.getScreenWidth() * 0.1f);
        imageWidth = imageOffset + DensityUtils.getScreenWidth();
        imageHeight = (imageWidth * 73) / 75;
        topMarginHalf = (int) (DensityUtils.getScreenWidth() * 73 / 75 * 0.1);
        offsetX = DensityUtils.dpToPx(20.0f);
        updateLayoutParams();
    }
}
