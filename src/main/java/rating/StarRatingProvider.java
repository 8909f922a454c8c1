/*
 * Supplies star drawables and a plain ImageView for each star of the rating bar. Each star is
 * classified as empty, half or full from the rating and its zero-based position.
 */
package rating;

import android.content.Context;
import android.widget.ImageView;

import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.view.xlhratingbar_lib.RatingItemProvider;

public class StarRatingProvider implements RatingItemProvider {

    // starType: 0 empty, 1 half, 2 full
    @Override
    public int getStarResId(int position, int starType) {
        // Types outside 0 to 2 fall back to the unselected drawable.
        int starResId = R.drawable.order_star_unselected;
        switch (starType) {
            case 0:
                starResId = R.drawable.order_star_unselected;
                break;
            case 1:
                starResId = R.drawable.order_star_selected_half;
                break;
            case 2:
                starResId = R.drawable.order_star_selected;
                break;
            default:
                break;
        }
        return starResId;
    }


    @Override
    public ImageView createStarView(Context context, int rate, int postion) {
        return new ImageView(context);
    }


    @Override
    public int getStarType(float rating, int itemCount, int position) {
        // temp is how far star position + 1 overshoots the rating. With rating 2.5, position 1
        // gives −0.5, which is full; position 2 gives exactly 0.5, which is half; and position 3
        // gives 1.5, which is empty.
        float temp = position + 1 - rating;
        if (temp <= 0) {
            return 2;
        } else if (temp == 0.5d) {
            return 1;
        } else if (temp > 0.5d) {
            return 0;
        }
        // Values strictly between 0 and 0.5 land here and count as empty. For example, rating 2.7
        // at position 2 gives about 0.3.
        return 0;
    }
}
