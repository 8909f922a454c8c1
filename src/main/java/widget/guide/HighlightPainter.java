/*
 * Contract for painting a highlight onto a canvas within a given rectangle.
 */
package widget.guide;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * 聚焦矩形绘制
 */
public interface HighlightPainter {
    void draw(Canvas canvas, RectF rectY);
}
