/*
 * Shows a TextView over a pill-shaped background whose rounded ends have a radius of half the view
 * height, either filled or outlined by a one-pixel stroke. The background takes its colours from a
 * drawable that initPaint renders once into a bitmap and sets as the paint's shader; style and
 * drawable must be read before initPaint runs, because it uses both. With the one-argument
 * constructor there is no drawable, so only the text is drawn. The layout's right margin is read
 * at construction time and exposed through getMarginRight.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;

import com.syvero.hotel.R;

public class HalfCircleEdgeTextView extends TextView {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6477108718459318804L;


    private Paint paint;


    private Drawable drawable;


    private RectF rect;


    private int style;


    private Canvas bitmapCanvas;


    private Bitmap bitmap;
    private int marginRight;

    public HalfCircleEdgeTextView(Context context) {
        super(context);

        initPaint();
    }

    public HalfCircleEdgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 gives the drawable that colours the shape, and index 2 the style, where 1 means
        // stroke and any other value fill.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HalfCircleEdgeView);
        drawable = array.getDrawable(0);
        style = array.getInt(2, 0);
        // Reads the layout's right margin from the same attributes, for getMarginRight.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_marginRight});
        marginRight = a.getDimensionPixelSize(0, 0);
        a.recycle();
        initPaint();
    }

    private void initPaint() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);


            return;
        }

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(1);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeJoin(Paint.Join.ROUND);

        // Style is 0 unless read in the two-argument constructor, so the one-argument form always
        // fills.
        if (this.style == 1) {
            this.paint.setStyle(Paint.Style.STROKE);

        } else {
            this.paint.setStyle(Paint.Style.FILL);

        }

        rect = new RectF();
        // With no drawable there is no shader, and onDraw skips the background.
        if (drawable != null) {

            // render the drawable into a bitmap so it can be used as the paint's shader
            bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 2),
                    Math.max(drawable.getIntrinsicHeight(), 2), Bitmap.Config.ARGB_8888);


            // The bitmap is at least 2x2 because drawables with no intrinsic size, such as plain
            // colours, report -1, and createBitmap needs positive sizes.
            bitmapCanvas = new Canvas(bitmap);

            drawable.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());

            drawable.draw(bitmapCanvas);
            // CLAMP repeats the bitmap's edge pixels beyond its bounds, so a plain colour covers
            // the whole shape, while an image keeps its own size, anchored at the view's top left.
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);


            this.paint.setShader(bitmapShader);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);


            return;
        }

        if (drawable != null) {
            // The half-pixel inset on left and right keeps the one-pixel stroke from being clipped
            // at the view edges.
            rect.set((float) 0.5, 0, getWidth() - (float) 0.5, getHeight());
            // A radius of half the height makes both ends semicircles; a 40 px high view uses
            // radius 20.
            canvas.drawRoundRect(rect, getHeight() / 2.0f, getHeight() / 2.0f, paint);

        }
        // The text is drawn after the background, so it shows on top.
        super.onDraw(canvas);
    }


    public int getMarginRight() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getMarginRight.()I", this)).intValue();

        }

        return marginRight;
    }

    public void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
