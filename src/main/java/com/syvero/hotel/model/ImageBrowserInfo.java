/*
 * Holds a position (x, y) and a view width and height as four floats in a serializable bean, and
 * each float starts at 0.0f. Every getter and setter first reads the static $flashChange hook into
 * a local. When the hook is non-null, the call goes to its _access$dispatch with the method named
 * in JVM descriptor form and an argument array whose first element is this, and the field is left
 * untouched. Only when the hook is null does the accessor read or write its own field.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class ImageBrowserInfo implements Serializable {
    /**
     * Static, so it is shared by all instances and is not written out when an object is
     * serialized; volatile, so a hook stored by one thread is seen by accessor calls on other
     * threads.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3691450869173743705L;
    private float x;
    private float y;
    private float viewWidth;
    private float viewHeight;

    public float getX() {
        // Copying the hook into a local once means the null check and the dispatch use the same
        // reference, even if another thread replaces the hook in between.
        FlashChange change = ImageBrowserInfo.$flashChange;
        if (change != null) {
            // The dispatched result must be a Number and is narrowed with floatValue(), so a null
            // result throws NullPointerException here.
            return ((Number) change._access$dispatch("getX.()F", new Object[]{this})).floatValue();
        }
        return x;
    }

    public void setX(float x) {
        FlashChange change = ImageBrowserInfo.$flashChange;
        if (change != null) {
            // The float is boxed as a Float because dispatch arguments travel in an Object array,
            // and the descriptor letter F marks the float parameter.
            change._access$dispatch("setX.(F)V", new Object[]{this, new Float(x)});
            return;
        }
        this.x = x;
    }

    public float getY() {
        FlashChange change = ImageBrowserInfo.$flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getY.()F", new Object[]{this})).floatValue();
        }
        return y;
    }

    public void setY(float y) {
        FlashChange change = ImageBrowserInfo.$flashChange;
        if (change != null) {
            change._access$dispatch("setY.(F)V", new Object[]{this, new Float(y)});
            return;
        }
        this.y = y;
    }

    public float getViewWidth() {
        FlashChange change = ImageBrowserInfo.$flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getViewWidth.()F", new Object[]{this})).floatValue();
        }
        return viewWidth;
    }

    public void setViewWidth(float viewWidth) {
        FlashChange change = ImageBrowserInfo.$flashChange;
        if (change != null) {
            change._access$dispatch("setViewWidth.(F)V", new Object[]{this, new Float(viewWidth)});
            return;
        }
        this.viewWidth = viewWidth;
    }

    public float getViewHeight() {
        FlashChange change = ImageBrowserInfo.$flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getViewHeight.()F", new Object[]{this})).floatValue();
        }
        return viewHeight;
    }

    public void setViewHeight(float viewHeight) {
        FlashChange change = ImageBrowserInfo.$flashChange;
        if (change != null) {
            change._access$dispatch("setViewHeight.(F)V", new Object[]{this, new Float(viewHeight)});
            return;
        }
        this.viewHeight = viewHeight;
    }
}
