/*
 * TextView that reads custom per-side width and height attributes and resizes its compound
 * drawables to them once, during construction. readAttributes fills the eight size fields and then
 * passes each drawable, with its side index, to setDrawableBounds. That method changes the bounds
 * only when both sizes for that side were given. The drawables are then set again so the new
 * bounds take effect. The one-argument constructor reads no attributes, so its drawables keep
 * their existing bounds.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvero.hotel.R;

/**
 * 扩展了drawable大小的控件
 */
public class TextViewPlus extends TextView {

    /**
     * -1 marks a size that was not given in XML, and setDrawableBounds skips any side that still
     * holds it.
     */
    private int leftDrawableWidth = -1;
    private int leftDrawableHeight = -1;
    private int rightDrawableWidth = -1;
    private int rightDrawableHeight = -1;
    private int topDrawableWidth = -1;
    private int topDrawableHeight = -1;
    private int bottomDrawableWidth = -1;
    private int bottomDrawableHeight = -1;

    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus, defStyle, 0);
        if (array != null) {
            // getIndexCount covers only the attributes actually present, so any size left out of
            // the XML stays -1.
            int count = array.getIndexCount();
            for (int i = 0; i < count; ++i) {
                int attr = array.getIndex(i);
                switch (attr) {
                    // Cases 0 to 7 are the index order of R.styleable.TextViewPlus;
                    // reordering that array changes which size each case sets.
                    case 0:
                        leftDrawableHeight = array.getDimensionPixelSize(attr, -1);
                        break;
                    case 1:
                        leftDrawableWidth = array.getDimensionPixelSize(attr, -1);
                        break;
                    case 2:
                        rightDrawableHeight = array.getDimensionPixelSize(attr, -1);
                        break;
                    case 3:
                        rightDrawableWidth = array.getDimensionPixelSize(attr, -1);
                        break;
                    case 4:
                        topDrawableHeight = array.getDimensionPixelSize(attr, -1);
                        break;
                    case 5:
                        topDrawableWidth = array.getDimensionPixelSize(attr, -1);
                        break;
                    case 6:
                        bottomDrawableHeight = array.getDimensionPixelSize(attr, -1);
                        break;
                    case 7:
                        bottomDrawableWidth = array.getDimensionPixelSize(attr, -1);
                        break;
                }
            }
            // The array order is left, top, right, bottom, which matches the side numbers
            // setDrawableBounds expects.
            Drawable[] drawables = getCompoundDrawables();
            int i = 0;
            for (Drawable drawable : drawables) {
                setDrawableBounds(drawable, i++);
            }
            // setCompoundDrawables uses each drawable's current bounds, so the sizes set above are
            // kept, and sides without both sizes keep the bounds they already had.
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    /**
     * @param side     left = 0, top = 1, right = 2, bottom = 3
     */
    private void setDrawableBounds(Drawable drawable, int side) {
        if (drawable != null) {
            int w = -1, h = -1;
            switch (side) {
                case 0:
                    w = leftDrawableWidth;
                    h = leftDrawableHeight;
                    break;
                case 1:
                    w = topDrawableWidth;
                    h = topDrawableHeight;
                    break;
                case 2:
                    w = rightDrawableWidth;
                    h = rightDrawableHeight;
                    break;
                case 3:
                    w = bottomDrawableWidth;
                    h = bottomDrawableHeight;
                    break;
            }
            // Both sizes are required. For example, a left width of 24px with no left height
            // leaves h at -1, so the left drawable is not resized.
            if (w != -1 && h != -1) {
                drawable.setBounds(0, 0, w, h);
            }
        }
    }
}
