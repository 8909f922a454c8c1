/*
 * Draws a horizontal bar split into itemCount equal segments. A thick base line has its checked
 * segment recoloured, a thin line runs under it, and a downward triangle sits centred under the
 * checked segment. Sizes, colours, count and position come from styled attributes with dp or
 * light-gray defaults. setSize and setCheckedPosition clamp their input and redraw only when the
 * stored value actually changes.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.R;

/**
 * 三角形进度指示条
 */
public class ArrowIndicator extends View {

    public static transient volatile FlashChange $flashChange;

    /**
     * Shared by every shape in onDraw; stroke width and colour are set again before each line or
     * path.
     */
    public Paint paint;
    public Path trianglePath = new Path();
    public int arrowSize = 12;
    public int arrowColor = arrowSize;
    public int baseLineWidth = 8;
    public int selectedSegmentColor = baseLineWidth;
    public int baseLineColor = baseLineWidth;
    public int indicatorLineWidth = 1;
    public int indicatorLineColor = indicatorLineWidth;
    private int itemCount;
    private int checkedPosition;

    public static final long serialVersionUID = 2805500074217489301L;

    public ArrowIndicator(Context context) {
        this(context, null);
    }

    public ArrowIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //为属性文件设置默认值
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArrowIndicator);
        // Attribute indices follow the ArrowIndicator styleable; each getter falls back to the
        // given default when the attribute is absent.
        arrowSize = ta.getDimensionPixelSize(1, dpToPx(4));
        arrowColor = ta.getColor(0, Color.LTGRAY);
        baseLineWidth = ta.getDimensionPixelSize(7, dpToPx(2));
        selectedSegmentColor = ta.getColor(6, Color.LTGRAY);
        baseLineColor = ta.getColor(8, Color.LTGRAY);
        indicatorLineWidth = ta.getDimensionPixelSize(4, dpToPx(1));
        indicatorLineColor = ta.getColor(3, Color.LTGRAY);

        itemCount = ta.getInteger(2, 0);
        checkedPosition = ta.getInteger(5, 0);
        // All values have been copied out, so the array is returned to the framework here.
        ta.recycle();

        paint = new Paint();
    }

    //dp转px
    private int dpToPx(int dpValue) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("a.(I)I", this, new Integer(dpValue))).intValue();
        }
        // Rounds to the nearest pixel: 4 dp at density 2.75 gives 11.0, plus 0.5 is 11.5,
        // truncated to 11.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics()) + 0.5f);
    }

    public void setSize(int size) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setSize.(I)V", this, new Integer(size));
            return;
        }
        // Negative sizes become 0, and with 0 items onDraw draws nothing.
        if (size < 0) {
            size = 0;
        }

        if (itemCount == size) {
            return;
        }
        itemCount = size;
        invalidate();
    }

    public void setCheckedPosition(int position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setCheckedPosition.(I)V", this, new Integer(position));
            return;
        }
        // Clamps to the last segment first and then to 0. For example, 5 with 3 items becomes 2,
        // and with itemCount 0 the first step gives -1 and the second gives 0.
        if (position >= itemCount) {
            position = itemCount - 1;
        }
        if (position < 0) {
            position = 0;
        }

        if (checkedPosition == position) {
            return;
        }
        checkedPosition = position;
        invalidate();
    }


    @Override
    public int getSuggestedMinimumHeight() {
        FlashChange flashChange = $flashChange;
        // Covers the stack that onDraw paints from the top: base line, then indicator line, then
        // the arrow below both.
        return flashChange != null ? ((Number) flashChange._access$dispatch("getSuggestedMinimumHeight.()I", this)).intValue() : Math.max(super.getSuggestedMinimumHeight(), arrowSize + baseLineWidth + indicatorLineWidth);
    }


    @Override
    public void onDraw(Canvas canvas) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        super.onDraw(canvas);
        // With no items the segment width below would divide by zero, so nothing is drawn.
        if (itemCount <= 0) {
            return;
        }

        // Integer division: width 300 with 3 items gives 100, and checked position 1 colours 100
        // to 200. A remainder, as with width 301, leaves the rightmost pixel in the base colour
        // only.
        int segmentLen = getMeasuredWidth() / itemCount;
        // Strokes are centred on their y, so half the width puts the base line's top edge at 0.
        int baseY = baseLineWidth / 2;
        paint.setStrokeWidth(baseLineWidth);
        paint.setColor(baseLineColor);
        // The canvas uses the view's own coordinates, so these lines run from 0 to the view's
        // width.
        canvas.drawLine(0, baseY, getWidth(), baseY, paint);
        paint.setColor(selectedSegmentColor);
        canvas.drawLine(segmentLen * checkedPosition, baseY, segmentLen * (checkedPosition + 1), baseY, paint);
        // Places the thin line directly under the base line, again centred by half its own width.
        int indicatorY = baseLineWidth + indicatorLineWidth / 2;
        paint.setStrokeWidth(indicatorLineWidth);
        paint.setColor(indicatorLineColor);
        canvas.drawLine(0, indicatorY, getWidth(), indicatorY, paint);
        int arrowY = baseLineWidth + indicatorLineWidth;
        trianglePath.reset();
        // The triangle's base spans arrowSize on either side of the segment centre at arrowY, and
        // its tip is arrowSize lower. For segment 100–200 with arrowSize 11, the base runs from
        // 139 to 161 and the tip is at 150.
        trianglePath.moveTo(checkedPosition * segmentLen + segmentLen / 2 - arrowSize, arrowY);
        trianglePath.lineTo(checkedPosition * segmentLen + segmentLen / 2 + arrowSize, arrowY);
        trianglePath.lineTo(segmentLen * checkedPosition + segmentLen / 2, arrowY + arrowSize);
        trianglePath.close();
        paint.setColor(arrowColor);
        // A Paint's default style is fill, so the triangle is drawn solid.
        canvas.drawPath(trianglePath, paint);
    }
}
