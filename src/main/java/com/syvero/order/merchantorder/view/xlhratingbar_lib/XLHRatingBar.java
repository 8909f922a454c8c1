package com.syvero.order.merchantorder.view.xlhratingbar_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars showing a rating (whole stars lit up to the rating rounded); a tap on a star sets the rating
 * to its number and tells the listener the new rating and the one before.
 */
public class XLHRatingBar extends LinearLayout {
    private static final int STARS = 5;

    /** Told the new rating and the previous one (rounded) after a tap. */
    public interface OnRatingChangeListener {
        void onRatingChange(float rating, int lastRating);
    }

    private float rating;
    private OnRatingChangeListener listener;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            final int stars = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int last = Math.round(rating);
                    setRating(stars);
                    if (listener != null) {
                        listener.onRatingChange(rating, last);
                    }
                }
            });
            addView(star);
        }
        setRating(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        int lit = Math.round(this.rating);
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < lit
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
