package com.syvero.messagemodule.im.ui.widget.photo;

import android.graphics.RectF;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Where a PhotoView stood on screen (its rect in window coordinates), with its scale type, so a
 * full-screen preview can animate from and back to it.
 */
public class Info implements Serializable {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final String scaleType;

    public Info(RectF rect, ImageView.ScaleType scaleType) {
        this.left = rect.left;
        this.top = rect.top;
        this.right = rect.right;
        this.bottom = rect.bottom;
        this.scaleType = scaleType == null ? null : scaleType.name();
    }

    public float width() {
        return right - left;
    }

    public float height() {
        return bottom - top;
    }
}
