/*
 * Lays out the small landlord card used for share thumbnails and can draw itself into a Bitmap.
 * The constructor inflates a layout into this LinearLayout and looks up its child views. bindData
 * fills the name, the badge and the score, setAvatar swaps the logo, and getBitMap measures, lays
 * out and draws the view offscreen.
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

import com.syvero.hotel.business.product.model.AppHotelData;
import com.syvero.tav.R;

/**
 * 分享房东
 */

public class ShareLandlordView extends LinearLayout {
    public static final long serialVersionUID = -2444600240780512257L;

    public ShareLandlordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout given by its raw resource id and attaches it to this view. initViews
        // must run after this, so that findViewById can find the children.
        LayoutInflater.from(context).inflate(2131494230, this, true);
        initViews();
    }

    private RatingBar ratingBar;
    private TextView scoreText;
    private ImageView avatar;
    private TextView storeName;
    private TextView superLandlordLabel;
    private View ratingContainer;

    private void initViews() {
        avatar = (ImageView) findViewById(R.id.img_avatar);
        // A placeholder avatar is set up front, so a thumbnail drawn with no logo download still
        // shows an image.
        avatar.setImageResource(R.drawable.ic_default_user_header);
        superLandlordLabel = (TextView) findViewById(R.id.tv_super_landlord);
        storeName = (TextView) findViewById(R.id.tv_store_name);
        ratingContainer = findViewById(R.id.lly_rating_container);
        ratingBar = (RatingBar) findViewById(R.id.rb_landlord_score);
        scoreText = (TextView) findViewById(R.id.tv_landlord_score);
    }

    /**
     * Input that is not an AppHotelData is ignored, and the views keep their current content.
     */
    public void bindData(Object model) {
        if (model instanceof AppHotelData) {
            AppHotelData hotelData = (AppHotelData) model;
            storeName.setText(hotelData.hotelName);

            // The label is shown only when the great flag is set.
            superLandlordLabel.setVisibility(hotelData.great ? View.VISIBLE : View.GONE);
            // A missing commentSummary leaves the score at 0, which fails the 4.5 threshold and
            // hides the rating row.
            float score = 0;
            if (hotelData.commentSummary != null) {
                score = hotelData.commentSummary.overall;
            }
            // The text shows the exact score, while the stars show a fractional score as floor +
            // 0.5. For example, 4.8 shows "4.8分" with 4.5 stars, and 5.0 keeps 5 stars.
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

    public void setAvatar(Bitmap bitmap) {
        avatar.setImageBitmap(bitmap);
    }

    public void setAvatar(Drawable drawable) {
        avatar.setImageDrawable(drawable);
    }

    public Bitmap getBitMap() {
        // The view is measured with -2 for both specs, and the bitmap is sized to the resulting
        // measurement. Bitmap.createBitmap throws if either measured dimension is 0.
        measure(-2, -2);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap starts fully transparent, so it is filled with white first to
        // give the shared image an opaque background.
        canvas.drawColor(Color.WHITE);
        // Layout must happen before draw, so the children have positions. The view is never
        // attached to a window.
        layout(0, 0, width, height);
        draw(canvas);
        return bitmap;
    }
}
