/*
 * Lays out the large landlord card used for the full share image, including a QR-code slot, and
 * can draw itself into a Bitmap. Its binding and rating rules match the small card.
 * ShareLandlordGenerator fills in the QR code and avatar as they load and calls getBitMap once all
 * loads are done. Rendering measures against the screen size taken from the stored context.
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

import com.syvero.hotel.business.product.model.AppHotelData;
import com.syvero.tav.R;

/**
 * 分享房东 大图
 */

public class ShareLandlordViewBig extends LinearLayout {

    public static final long serialVersionUID = 5714029673695244555L;


    public ShareLandlordViewBig(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Kept so that getBitMap can read the screen size.
        this.context = context;
        // Inflates the big-card layout by its raw resource id. initViews depends on these children
        // existing.
        LayoutInflater.from(context).inflate(2131494231, this, true);
        initViews();
    }

    private View ratingContainer;
    private RatingBar ratingBar;
    private TextView scoreText;
    private ImageView avatar;
    private TextView storeName;
    private ImageView superLikeIcon;

    private ImageView qrCodeImage;
    private Context context;


    private void initViews() {

        avatar = (ImageView) findViewById(R.id.logoIcon);
        // A placeholder avatar, shown if the logo is never loaded or no logo URL exists.
        avatar.setImageResource(R.drawable.ic_default_user_header);
        superLikeIcon = (ImageView) findViewById(R.id.search_super_like);
        storeName = (TextView) findViewById(R.id.tv_store_name);
        ratingContainer = findViewById(R.id.lly_rating_container);
        ratingBar = (RatingBar) findViewById(R.id.rb_landlord_score);
        scoreText = (TextView) findViewById(R.id.tv_landlord_score);
        qrCodeImage = (ImageView) findViewById(R.id.img_qr_code);

    }

    public void bindData(Object model) {
        if (model instanceof AppHotelData) {
            AppHotelData hotelData = (AppHotelData) model;
            storeName.setText(hotelData.hotelName);

            // The badge icon is shown only when the great flag is set.
            superLikeIcon.setVisibility(hotelData.great ? View.VISIBLE : View.GONE);
            float score = 0;
            if (hotelData.commentSummary != null) {
                score = hotelData.commentSummary.overall;
            }
            // Same rule as the small card: scores below 4.5, including a missing summary, hide the
            // rating row. For example, 4.6 shows "4.6分" and 4.5 stars.
            if (score >= 4.5) {
                scoreText.setText(score + "分");
                if (score > Math.floor(score)) {
                    score = (float) Math.floor(score) + 0.5f;
                }
                ratingContainer.setVisibility(View.VISIBLE);
                ratingBar.setRating(score);
            } else {
                ratingContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called by ShareLandlordGenerator when the QR request returns a model. It must run before
     * getBitMap for the code to appear.
     */
    public void setQRImage(Bitmap bitmap) {
        qrCodeImage.setImageBitmap(bitmap);
    }

    public void setAvatar(Bitmap bitmap) {
        avatar.setImageBitmap(bitmap);
    }

    public void setAvatar(Drawable drawable) {
        avatar.setImageDrawable(drawable);
    }

    public Bitmap getBitMap() {
        ScreenUtils screenUtils = new ScreenUtils(context);
        // The screen width and height are passed directly as the measure specs, and the bitmap
        // takes the measured size.
        measure(screenUtils.getScreenWidth(), screenUtils.getScreenHeight());
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Paints white over the transparent bitmap before drawing the view.
        canvas.drawColor(Color.WHITE);
        layout(0, 0, width, height);
        draw(canvas);
        return bitmap;
    }
}
