/*
 * getItemOffsets reserves one pixel under every item, and onDraw fills that strip across the
 * parent's padded width for each attached child except the last.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A one-pixel grey line under each row of the company suggestion list, except the last. */
public class SuggestItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public SuggestItemDecoration() {
        paint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item gets the offset too, so all rows keep equal spacing even where no line is
        // drawn.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        // The bound count - 1 skips the last attached child, and with zero or one child nothing is
        // drawn.
        for (int i = 0; i < count - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + 1, paint);
        }
    }
}
