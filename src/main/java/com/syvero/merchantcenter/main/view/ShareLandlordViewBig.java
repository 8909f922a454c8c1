/*
 * The large share card, inflated from pms_uc_landlord_share_big. It binds store name, badge icon
 * and rating just like the compact card and adds a QR code image. ShareLandlordGenerator binds the
 * data and sets the avatar and QR image as its loads finish. It then calls getBitMap, which
 * measures the view against the screen size, lays it out and draws it onto a white bitmap.
 */
package com.syvero.merchantcenter.main.view;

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

import com.syvero.base.util.ScreenUtils;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.model.HotelForSuppliersDataInfo;

public class ShareLandlordViewBig extends LinearLayout {

    private ImageView avatarView;
    private ImageView superLikeView;
    private TextView storeNameView;
    private View ratingContainer;
    private RatingBar ratingBar;
    private TextView scoreView;
    private ImageView qrCodeView;
    /**
     * Kept so getBitMap can build a ScreenUtils with it.
     */
    private Context context;

    public ShareLandlordViewBig(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pms_uc_landlord_share_big, this, true);
        initViews();
    }

    private void initViews() {
        avatarView = (ImageView) findViewById(R.id.logoIcon);
        avatarView.setImageResource(R.drawable.ic_default_user_header);
        superLikeView = (ImageView) findViewById(R.id.search_super_like);
        storeNameView = (TextView) findViewById(R.id.tv_store_name);
        ratingContainer = findViewById(R.id.lly_rating_container);
        ratingBar = (RatingBar) findViewById(R.id.rb_landlord_score);
        scoreView = (TextView) findViewById(R.id.tv_landlord_score);
        qrCodeView = (ImageView) findViewById(R.id.img_qr_code);

    }

    public void bindData(Object obj) {
        if (obj instanceof HotelForSuppliersDataInfo) {
            HotelForSuppliersDataInfo mForSuppliersDataInfo = (HotelForSuppliersDataInfo) obj;
            storeNameView.setText(mForSuppliersDataInfo.getHotelName());
            superLikeView.setVisibility(mForSuppliersDataInfo.isGreat() ? VISIBLE : GONE);
            float score = mForSuppliersDataInfo.getCommentSummary().getOverall();
            // Ratings under 4.5 are hidden entirely rather than shown with fewer stars.
            if (score >= 4.5) {//达到4.5的条件
                scoreView.setText(score + "分");
                // Example: an overall score of 4.9 is shown as text "4.9分" but drawn as 4.5 stars;
                // 4.0 would never reach here.
                if (score > Math.floor(score)) {
                    score = (float) Math.floor(score) + 0.5f;//达到某一分数则有0.5效果
                }
                ratingContainer.setVisibility(VISIBLE);
                ratingBar.setRating(score);
            } else {
                ratingContainer.setVisibility(GONE);
            }
        }
    }

    public void setQRImage(Bitmap bitmap) {
        qrCodeView.setImageBitmap(bitmap);
    }

    public void setAvatar(Bitmap bitmap) {
        avatarView.setImageBitmap(bitmap);
    }

    public void setAvatar(Drawable drawable) {
        avatarView.setImageDrawable(drawable);
    }

    public Bitmap getBitMap() {
        // The instance is discarded right away; the screen size is then read through static
        // getters.
        new ScreenUtils(context);
        // Plain pixel counts passed as measure specs carry the UNSPECIFIED mode bits of
        // MeasureSpec, so the view reports the size its layout asks for.
        this.measure(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        // The measured size sets the bitmap size; a zero dimension makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        this.layout(0, 0, width, height);
        this.draw(canvas);
        return bitmap;
    }
}
