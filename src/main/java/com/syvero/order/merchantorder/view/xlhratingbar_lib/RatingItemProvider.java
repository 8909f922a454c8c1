package com.syvero.order.merchantorder.view.xlhratingbar_lib;

import android.content.Context;
import android.widget.ImageView;

/** Supplies the star views of a rating bar and, per star, its type and drawable. */
public interface RatingItemProvider {
    /** starType: 0 empty, 1 half, 2 full. */
    int getStarResId(int position, int starType);

    ImageView createStarView(Context context, int rate, int position);

    int getStarType(float rating, int itemCount, int position);
}
