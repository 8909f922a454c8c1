/*
 * Two-state variant of the star provider used for comment ratings. A star is full when its
 * position is within half a star of the rating, otherwise empty, so half ratings round up. With
 * rating 3.5, position 3 gives 4 − 3.5 = 0.5, which is full, and position 4 gives 1.5, which is
 * empty.
 */
package rating;

import com.syvero.order.merchantorder.R;

public class CommentStarRatingProvider extends StarRatingProvider {
    @Override
    public int getStarResId(int position, int starType) {
        // Any type other than 2, including 1, falls back to the unselected comment drawable.
        int starResId = R.drawable.order_comment_star_unselected;
        switch (starType) {
            case 0:
                starResId = R.drawable.order_comment_star_unselected;
                break;
            case 2:
                starResId = R.drawable.order_comment_star_selected;
                break;
            default:
                break;
        }
        return starResId;
    }


    @Override
    public int getStarType(float rating, int itemCount, int position) {
        if (position + 1 - rating <= 0.5d) {
            return 2;
        }
        return 0;
    }

}
