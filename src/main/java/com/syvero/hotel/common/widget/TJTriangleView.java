/*
 * Draws one triangle that fills the view's bounds and points up, down, left or right. Each
 * constructor calls init, which reads colour, fill, stroke width and shape from XML attributes
 * when they are given and then sets up the shared Paint through setupPaint. onDraw rebuilds the
 * triangle path from the current size on every pass. init, setupPaint, onDraw and
 * createTrianglePath each check the static $flashChange hook first; if it is set, they hand the
 * call to it and skip their own body.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;

import com.syvero.hotel.R;

public class TJTriangleView extends View {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7959622712172674789L;
    /**
     * Picks the direction in createTrianglePath: 0 up, 1 down, 2 left, 3 right; any other value
     * leaves the path empty, so nothing is drawn.
     */
    private int shape = 0;

    /**
     * 颜色
     */
    private int color = Color.WHITE;

    /**
     * 是否进行填充
     */
    private boolean fill;

    /**
     * 边框的宽度
     */
    private int strokeWidth = 2;


    /**
     * Created once in init and configured by setupPaint, so later changes to color, fill or
     * strokeWidth take effect only after setupPaint runs again.
     */
    public Paint paint;
    public int width;
    public int height;


    public TJTriangleView(Context context) {
        super(context);
        init(context, null);
    }

    public TJTriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TJTriangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;)V", this, context, attrs);
            return;
        }
        //初始化画笔
        paint = new Paint();
        // With no attributes the field defaults stay: white, fill false (a 2px outline) and shape
        // 0. With attributes, a missing fill attribute defaults to true, so the two paths differ
        // on filling.
        if (attrs != null) {
            // The numeric arguments below are positions in the tj_TriangleView styleable array, so
            // they must match the order of its declared attributes.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.tj_TriangleView);
            //颜色
            color = typedArray.getColor(0, Color.WHITE);
            //是否填充
            fill = typedArray.getBoolean(2, true);
            //边
            strokeWidth = typedArray.getInt(3, 2);
            //形状
            shape = typedArray.getInt(1, 0);
        }
        setupPaint();
    }

    private void setupPaint() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        paint.setAntiAlias(true);
        paint.setColor(color);
        // In STROKE mode only the outline is drawn, with strokeWidth as its thickness; in FILL
        // mode the stroke width has no visible effect on the closed path.
        if (fill) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setStrokeWidth(strokeWidth);
    }


    @Override
    public void onDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        super.onDraw(canvas);

        //设置view的宽和高度
        if (getWidth() > 0 && getHeight() > 0) {
            width = getWidth();
            height = getHeight();
            canvas.drawPath(createTrianglePath(width, height), paint);
        }
    }


    private Path createTrianglePath(int width, int height) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Path) change._access$dispatch("a.(II)Landroid/graphics/Path;", this, new Integer(width), new Integer(height));
        }
        Path path = new Path();

        switch (shape) {
            // Apex at top centre, base along the bottom edge; for a 40x20 view the points are
            // (0,20), (20,0), (40,20). Integer division puts the apex of a 41-wide view at x=20.
            case 0:
                path.moveTo(0, height);
                path.lineTo(width / 2, 0);
                path.lineTo(width, height);
                path.lineTo(0, height);
                path.close();
                break;
            // Mirror of shape 0: base along the top edge and apex at the bottom centre.
            case 1:
                path.moveTo(0, 0);
                path.lineTo(width, 0);
                path.lineTo(width / 2, height);
                path.lineTo(0, 0);
                path.close();
                break;
            // Apex at the left middle and base along the right edge; for 40x20 the points are
            // (40,0), (0,10), (40,20).
            case 2:
                path.moveTo(width, 0);
                path.lineTo(0, height / 2);
                path.lineTo(width, height);
                path.lineTo(width, 0);
                path.close();
                break;
            // Mirror of shape 2: base along the left edge and apex at the right middle.
            case 3:
                path.moveTo(0, 0);
                path.lineTo(width, height / 2);
                path.lineTo(0, height);
                path.lineTo(0, 0);
                path.close();
                break;

        }
        return path;
    }

    /**
     * Calls View.onDraw directly, bypassing this class's override and its hook check.
     */
    public void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
