/*
 * Inflates the share_unit_bottom layout into itself and exposes setters that fill the name,
 * rating, promotion, tags, photo and QR views. getBitMap then measures, lays out and draws the
 * view into a bitmap without the view being on screen. The setters must be called before
 * getBitMap, since it captures whatever the child views hold at that moment.
 */
package com.syvero.hotel.business.product.unitdetail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.ScreenUtils;
import app.util.StringUtils2;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.tav.R;

import java.util.List;

public class ShareUnitView extends LinearLayout {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 4475396499901047355L;

    private View llRatingContainer;  //评分条
    private TextView tvLandlordScore;
    private RatingBar rbLandlordScore;
    private ImageView imgUnitPic;   //房间图片
    private ImageView imgQrCode;
    private TextView tvPromotion;   //优惠字段
    private TextView tvUnitName;    //房间名字
    /**
     * Kept for getBitMap, which needs it to read the screen size.
     */
    private Context context;
    private LinearLayout llTags;

    public ShareUnitView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attaching the inflated layout to this view makes its children findable by initViews,
        // which must run after inflation.
        LayoutInflater.from(context).inflate(R.layout.share_unit_bottom, this, true);
        initViews();
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        imgUnitPic = (ImageView) findViewById(R.id.img_unit_pic);
        tvPromotion = (TextView) findViewById(R.id.tv_share_unit_promotion);
        llTags = (LinearLayout) findViewById(R.id.ll_tags);
        tvUnitName = (TextView) findViewById(R.id.tv_unit_name);
        llRatingContainer = findViewById(R.id.lly_rating_container);
        rbLandlordScore = (RatingBar) findViewById(R.id.rb_landlord_score);
        tvLandlordScore = (TextView) findViewById(R.id.tv_landlord_score);
        imgQrCode = (ImageView) findViewById(R.id.img_qr_code);
    }

    public void bindData(Object data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bindData.(Ljava/lang/Object;)V", this, data);
            return;
        }
        // Anything other than a UnitDetailModel, null included, leaves every view unchanged.
        if (data instanceof UnitDetailModel) {
            UnitDetailModel unitDetail = (UnitDetailModel) data;
            tvUnitName.setText(unitDetail.getUnitName());
            // A missing comment summary counts as a score of 0, which hides the rating row.
            float overall = 0;
            if (unitDetail != null && unitDetail.getUnitCommentSummary() != null) {
                overall = unitDetail.getUnitCommentSummary().overall;
            }
            // Only scores of 4.5 and above show the rating row; anything lower hides it.
            if (overall >= 4.5) {
                tvLandlordScore.setText(overall + "分");
                // The text keeps the exact score, but the stars are rounded down to a half. For
                // example, 4.7 shows "4.7分" with 4.5 stars, 4.5 stays 4.5, and 5.0 has no fraction
                // so it stays 5.
                if (overall > Math.floor(overall)) {
                    overall = (float) Math.floor(overall) + 0.5f;
                }
                this.llRatingContainer.setVisibility(View.VISIBLE);
                rbLandlordScore.setRating(overall);

            } else {
                this.llRatingContainer.setVisibility(View.GONE);
            }

        }
    }


    public void setPromotion(String promotion) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPromotion.(Ljava/lang/String;)V", this, promotion);
            return;
        }
        if (StringUtils2.isNotEmpty(promotion)) {
            tvPromotion.setVisibility(VISIBLE);
            tvPromotion.setText(promotion);
        } else {
            tvPromotion.setVisibility(GONE);
        }
    }


    public void setTags(List<String> tags) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTags.(Ljava/util/List;)V", this, tags);
            return;
        }
        // A null list hides the tag row. A non-null list shows the row and fills its existing
        // TextView children in order.
        if (tags != null) {
            llTags.setVisibility(VISIBLE);
            for (int i = 0; i < tags.size(); i++) {
                // Tags beyond the number of children are dropped. Children beyond the number of
                // tags keep whatever text and visibility the layout gave them, so an empty list
                // shows the row with nothing changed.
                if (i < llTags.getChildCount()) {
                    View view = llTags.getChildAt(i);
                    if (view instanceof TextView) {
                        ((TextView) view).setText(tags.get(i));
                        view.setVisibility(VISIBLE);
                    }
                }
            }
        } else {
            llTags.setVisibility(GONE);
        }
    }

    public void setImgUnitPic(Bitmap bitmap) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setImgUnitPic.(Landroid/graphics/Bitmap;)V", this, bitmap);
            return;
        }
        imgUnitPic.setImageBitmap(bitmap);
    }

    public void setImgUnitPic(Drawable drawable1) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setImgUnitPic.(Landroid/graphics/drawable/Drawable;)V", this, drawable1);
            return;
        }
        imgUnitPic.setImageDrawable(drawable1);
    }

    public void setQRImage(Bitmap qrImage) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setQRImage.(Landroid/graphics/Bitmap;)V", this, qrImage);
            return;
        }
        this.imgQrCode.setImageBitmap(qrImage);
    }

    public Bitmap getBitMap() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Bitmap) change._access$dispatch("getBitMap.()Landroid/graphics/Bitmap;", this);
        }
        ScreenUtils screenUtils = new ScreenUtils(context);
        // Measures against the screen size because the view has no parent to measure it.
        this.measure(screenUtils.getScreenWidth(), screenUtils.getScreenHeight());
        int w = this.getMeasuredWidth();
        int h = this.getMeasuredHeight();
        // The bitmap is exactly the measured size, and a measured width or height of 0 makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(bitmap);
        localCanvas.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        this.layout(0, 0, w, h);
        // layout must come before draw so that each child has its bounds; the view is then drawn
        // onto the white canvas and the bitmap is returned.
        this.draw(localCanvas);
        return bitmap;
    }

}
