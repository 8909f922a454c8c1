package unnamed;

import android.view.View;

/** Binds the rows of a swipe adapter ({@link SwipeItemManager}) to their list positions. */
public class SwipeHelper {

    /** Tags the row with its position, so a swipe on a reused row is traced to the right item. */
    public void bind(View row, int position) {
        row.setTag(position);
    }
}
