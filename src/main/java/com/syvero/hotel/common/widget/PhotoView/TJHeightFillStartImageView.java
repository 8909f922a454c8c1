package com.syvero.hotel.common.widget.PhotoView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that scales its picture to fill the view's height and keeps it at the start edge;
 * whatever is wider than the view is cut off at the end.
 */
public class TJHeightFillStartImageView extends ImageView {

    public TJHeightFillStartImageView(Context context) {
        this(context, null);
    }

    public TJHeightFillStartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        applyMatrix();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyMatrix();
    }

    private void applyMatrix() {
        Drawable drawable = getDrawable();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || drawable.getIntrinsicHeight() <= 0 || viewHeight <= 0) {
            return;
        }
        float scale = (float) viewHeight / drawable.getIntrinsicHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
    }
}
