/*
 * Draws an X: two lines joining opposite corners of the area inside the padding, in one colour and
 * stroke width. Both values come from XML attributes when the view is inflated. When the view is
 * built in code, they come from the field defaults and the colour constructor.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;

import com.syvero.hotel.R;
import unnamed.DensityUtils2;

public class TJXMarkView extends View {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 182112707347042496L;

    /**
     * Stays 0, which is fully transparent in Android's ARGB colours, when no attributes are given
     * and the colour constructor is not used.
     */
    private int color;
    /**
     * Without attributes this is used as raw pixels. With attributes it is replaced by the
     * attribute value, or by the default 2 passed through DensityUtils2.dip2px.
     */
    private int strokeWidth = 2;

    private Paint paint;

    private Context context;

    public TJXMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TJXMarkView(Context context) {
        this(context, null);
    }

    /** A mark of the given colour, for views built in code. */
    public TJXMarkView(Context context, int color) {
        this(context, null);
        // Assigned after this(...) so that it overrides anything initAttributes set.
        this.color = color;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;)V", this, context, attrs);
            return;
        }
        this.context = context;
        paint = new Paint();
        // Views built in code stop here and keep the field defaults.
        if (attrs == null)
            return;
        TypedArray a = this.context.obtainStyledAttributes(attrs, R.styleable.TJXMarkView);
        // Attribute index 0 is the colour, white by default. Index 1 is the stroke width in
        // pixels.
        color = a.getColor(0, Color.WHITE);

        strokeWidth = a.getDimensionPixelSize(1, DensityUtils2.dip2px(this.context, strokeWidth));
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        super.onDraw(canvas);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        // Top-left to bottom-right inside the padding.
        canvas.drawLine(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), paint);
        // Bottom-left to top-right, crossing the first line.
        canvas.drawLine(getPaddingLeft(), getHeight() - getPaddingBottom(), getWidth() - getPaddingRight(), getPaddingTop(), paint);
    }

    public void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
