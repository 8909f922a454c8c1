/*
 * A compact share card inflated from pms_uc_landlord_share, showing the avatar, store name, a
 * badge and a star rating. bindData fills it from a HotelForSuppliersDataInfo, and callers may
 * then replace the avatar. getBitMap measures, lays out and draws the view offscreen onto a white
 * bitmap, so the view never has to be attached to a window.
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

import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.model.HotelForSuppliersDataInfo;

public class ShareLandlordView extends LinearLayout {

    private ImageView avatarView;
    private TextView superLandlordView;
    private TextView storeNameView;
    private View ratingContainer;
    private RatingBar ratingBar;
    private TextView scoreView;

    public ShareLandlordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.pms_uc_landlord_share, this, true);
        initViews();
    }

    private void initViews() {
        avatarView = (ImageView) findViewById(R.id.img_avatar);
        // A default avatar is set so the card has an image even if setAvatar is never called.
        avatarView.setImageResource(R.drawable.ic_default_user_header);
        superLandlordView = (TextView) findViewById(R.id.tv_super_landlord);
        storeNameView = (TextView) findViewById(R.id.tv_store_name);
        ratingContainer = findViewById(R.id.lly_rating_container);
        ratingBar = (RatingBar) findViewById(R.id.rb_landlord_score);
        scoreView = (TextView) findViewById(R.id.tv_landlord_score);

    }

    /**
     * Any object other than HotelForSuppliersDataInfo is ignored and the views keep their current
     * content. getCommentSummary must not return null, because getOverall is called on its result.
     */
    public void bindData(Object obj) {
        if (obj instanceof HotelForSuppliersDataInfo) {
            HotelForSuppliersDataInfo mForSuppliersDataInfo = (HotelForSuppliersDataInfo) obj;
            storeNameView.setText(mForSuppliersDataInfo.getHotelName());
            superLandlordView.setVisibility(mForSuppliersDataInfo.isGreat() ? VISIBLE : GONE);
            float score = mForSuppliersDataInfo.getCommentSummary().getOverall();
            // A score below 4.5 hides the whole rating row.
            if (score >= 4.5) {//达到4.5的条件
                scoreView.setText(score + "分");
                // Any fractional part becomes a half star, while the text keeps the exact score:
                // 4.7 shows "4.7分" with 4.5 stars, and 5.0 stays at 5 stars.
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

    public void setAvatar(Bitmap bitmap) {
        avatarView.setImageBitmap(bitmap);
    }

    public void setAvatar(Drawable drawable) {
        avatarView.setImageDrawable(drawable);
    }

    public Bitmap getBitMap() {
        this.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        // createBitmap throws if the measured width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white fill keeps areas the layout leaves transparent from staying transparent in the
        // shared image.
        canvas.drawColor(Color.WHITE);
        // The layout pass after measuring gives the children their positions; without it, draw
        // would render them unplaced.
        this.layout(0, 0, width, height);
        this.draw(canvas);
        return bitmap;
    }
}
