package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.syvero.hotel.R;

/**
 * Paints a pill-shaped background of fillColor behind the children; corner radius is half the
 * height.
 */
public class HalfCircleEdgeLinearLayout extends LinearLayout {
    private Paint paint;

    private BitmapShader shader;
    private int fillColor;

    private Bitmap bitmap;
    private Canvas canvas;

    private RectF rect;

    public HalfCircleEdgeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HalfCircleEdgeView);
        // Without attrs fillColor stays 0, which is fully transparent.
        fillColor = array.getColor(0, 0);
        array.recycle();
        initPaint();
    }

    public HalfCircleEdgeLinearLayout(Context context) {
        super(context);
        initPaint();
    }

    /** A pill of the given fill colour, for layouts built in code. */
    public HalfCircleEdgeLinearLayout(Context context, int fillColor) {
        super(context);
        this.fillColor = fillColor;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
        rect = new RectF();

        // A 2x2 bitmap filled with one color is used as a CLAMP shader, which fills any shape with
        // that solid color.
        bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(fillColor);
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        rect.set(0, 0, getWidth(), getHeight());
        // Children are drawn after the background so they sit on top of it.
        canvas.drawRoundRect(rect, rect.centerY(), rect.centerY(), paint);
        super.dispatchDraw(canvas);
    }
}
