/*
 * Extends a text view so its compound drawables take sizes and offsets from attributes instead of
 * their intrinsic bounds. onSizeChanged records the view size, gives each drawable that is present
 * new bounds through setDrawableBounds, and hands all four back to setCompoundDrawables, which
 * also requests a new layout. A size attribute of 0 falls back to the drawable's intrinsic size.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.syvero.flash.core.runtime.FlashChange;

import com.syvero.hotel.R;

public class TextViewDrawable extends AppCompatTextView {
    /**
     * When non-null, the methods that check it pass their call to it and skip their own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5334778530031642598L;
    private int topWidth;
    private int bottomWidth;
    private int rightWidth;
    private int leftWidth;
    private int topHeight;
    private int bottomHeight;
    private int rightHeight;
    private int leftHeight;
    /**
     * When false, setDrawableBounds shifts side drawables toward the first line and top or bottom
     * ones toward the left.
     */
    private boolean centerDrawables = true; // 是否相对居中
    private int viewWidth;
    private int viewHeight;
    private boolean unusedFlag = false;


    public TextViewDrawable(Context context) {
        this(context, null);
    }

    public TextViewDrawable(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewDrawable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }


    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;I)V", this, context, attrs,
                    new Integer(defStyleAttr));
        } else {
            // Attributes are read by their index in the styleable array, so reordering the
            // declared attributes changes what each field receives.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewDrawable);
            leftWidth = a.getDimensionPixelSize(3, 0);
            topWidth = a.getDimensionPixelSize(7, 0);
            rightWidth = a.getDimensionPixelSize(5, 0);
            bottomWidth = a.getDimensionPixelSize(1, 0);
            leftHeight = a.getDimensionPixelSize(2, 0);
            topHeight = a.getDimensionPixelSize(6, 0);
            rightHeight = a.getDimensionPixelSize(4, 0);
            bottomHeight = a.getDimensionPixelSize(0, 0);
            centerDrawables = a.getBoolean(8, true);
            a.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSizeChanged.(IIII)V", this, new Integer(w), new Integer(h), new Integer(oldw),
                    new Integer(oldh));
        } else {
            super.onSizeChanged(w, h, oldw, oldh);
            viewWidth = w;
            viewHeight = h;
            // Drawables come back as left, top, right, bottom, matching the orientation codes 0 to
            // 3 passed below.
            Drawable[] drawables = getCompoundDrawables();
            Drawable drawableLeft = drawables[0];
            Drawable drawableTop = drawables[1];
            Drawable drawableRight = drawables[2];
            Drawable drawableBottom = drawables[3];
            if (drawableLeft != null) setDrawableBounds(drawableLeft, 0, leftWidth, leftHeight);
            if (drawableTop != null) setDrawableBounds(drawableTop, 1, topWidth, topHeight);
            if (drawableRight != null) setDrawableBounds(drawableRight, 2, rightWidth, rightHeight);
            if (drawableBottom != null) setDrawableBounds(drawableBottom, 3, bottomWidth, bottomHeight);
            // Bounds are set first because this call reapplies the same drawables with their new
            // bounds.
            setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
        }
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCompoundDrawables.(Landroid/graphics/drawable/Drawable;Landroid/graphics/drawable/Drawable;Landroid/graphics/drawable/Drawable;Landroid/graphics/drawable/Drawable;)V",
                    this, left, top, right, bottom);
        } else {
            super.setCompoundDrawables(left, top, right, bottom);
            // Each change of drawables asks for a new layout so the new bounds are measured.
            requestLayout();
        }
    }

    private void setDrawableBounds(Drawable drawable, int orientation, int width, int height) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/graphics/drawable/Drawable;III)V", this, drawable,
                    new Integer(orientation), new Integer(width), new Integer(height));
        } else {
            // A size of 0 uses the intrinsic size, e.g. a width of 0 on a 24px icon gives 24.
            width = width == 0 ? drawable.getIntrinsicWidth() : width;
            height = height == 0 ? drawable.getIntrinsicHeight() : height;
            int left = 0, top = 0, right = 0, bottom = 0;
            switch (orientation) {
                case 0://左
                case 2://右
                    // For 3 lines of 40px, top is -60 + 20 = -40, raising the drawable by one
                    // line.
                    top = centerDrawables ? 0 : (-getLineCount() * getLineHeight() / 2 + getLineHeight() / 2);
                    right = left + width;
                    bottom = top + height;
                    break;
                case 1://上
                case 3://下
                    // For a 300px view and a 40px drawable, left is -150 + 20 = -130, shifting it
                    // left by that much.
                    left = centerDrawables ? 0 : (-viewWidth / 2 + width / 2);
                    right = left + width;
                    // The bottom drawable (orientation 3) is placed the same way as the top one.
                    bottom = top + height;
                    break;
            }
            drawable.setBounds(left, top, right, bottom);
        }
    }

    /**
     * These helpers let code reached through $flashChange run the superclass methods without
     * re-entering the overrides.
     */
    public void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void super$onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void super$setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
    }
}
