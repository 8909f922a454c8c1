/*
 * Builds five equally wide star images in a row in the constructor, each with a click handler
 * bound to its own score. The rating field and the star images stay in step only through
 * setRating, which clamps and redraws. The listener hears taps only, never calls to setRating, and
 * a tap counts only while the bar itself reports clickable, since each star's own click listener
 * makes the star, not the bar, clickable.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** Five stars; tapping one sets the rating to its number (1 to 5) and reports it. */
public class StarRatingView extends LinearLayout {
    private static final int STARS = 5;

    public interface OnRatingChangedListener {
        void onRatingChanged(int score);
    }

    private int rating;
    private OnRatingChangedListener listener;

    public StarRatingView(Context context) {
        this(context, null);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            // Captured per pass, so the third star (i = 2) always sets 3.
            final int score = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(v -> {
                if (isClickable()) {
                    setRating(score);
                    if (listener != null) {
                        listener.onRatingChanged(score);
                    }
                }
            });
            // Zero width with weight 1 splits the row equally among the five stars.
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Must come after the loop: setRating casts getChildAt(0) to getChildAt(4) to ImageView.
        setRating(0);
    }

    public int getRating() {
        return rating;
    }

    /** Lights the first rating stars; 0 lights none. */
    public void setRating(int rating) {
        // Clamps the input, so 7 becomes 5 and -2 becomes 0.
        this.rating = Math.max(0, Math.min(STARS, rating));
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < this.rating
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public void setOnRatingChangedListener(OnRatingChangedListener listener) {
        this.listener = listener;
    }
}
