package ctrip.business.pic.album.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The strip of picked pictures under the preview: a gap of the given width between the cells and a
 * frame of that width in the theme colour around the cell of the picture being shown (the cell
 * marked selected).
 */
public class SelectImageDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int width;

    public SelectImageDecoration(int color, int widthPx) {
        this.width = widthPx;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(widthPx);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(width, width, 0, width);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.isSelected()) {
                float half = width / 2f;
                c.drawRect(child.getLeft() + half, child.getTop() + half, child.getRight() - half, child.getBottom() - half, paint);
            }
        }
    }
}
