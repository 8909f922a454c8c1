/*
 * A ScrollView that tells every listener in its public listeners list when its size changes. It
 * also logs each measure, layout and size change under the "syvero" tag. Callers add
 * ScrollSizeChangeListener objects straight to listeners. onSizeChanged first lets ScrollView
 * handle the change, then calls each listener in list order with the new and old sizes. The super$
 * methods reach the ScrollView implementations directly, skipping this class's overrides.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.Logger2;
import unnamed.ScrollSizeChangeListener;

public class TJScrollView extends ScrollView {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8768898638978897197L;
    /**
     * Public and mutable. Listeners are called in insertion order, and nothing in this class
     * removes them.
     */
    public List<ScrollSizeChangeListener> listeners = new ArrayList<>();

    public TJScrollView(Context context) {
        super(context);
    }

    public TJScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TJScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSizeChanged.(IIII)V", this, new Integer(w), new Integer(h), new Integer(oldw),
                    new Integer(oldh));
            return;
        }
        // ScrollView handles the new size before any listener is called.
        super.onSizeChanged(w, h, oldw, oldh);
        dispatchSizeChanged(w, h, oldw, oldh);
        Logger2.log("syvero", "TJScrollView onSizeChanged 触发,h ：" + h + ",oldh :" + oldh);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger2.log("syvero", "TJScrollView TJLinearLayout onMeasure 触发");
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLayout.(ZIIII)V", this, new Boolean(changed), new Integer(l), new Integer(t),
                    new Integer(r), new Integer(b));
            return;
        }
        super.onLayout(changed, l, t, r, b);
        Logger2.log("syvero", "TJScrollView TJLinearLayout onLayout 触发");
    }

    private void dispatchSizeChanged(int w, int h, int oldw, int oldh) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(IIII)V", this, new Integer(w), new Integer(h), new Integer(oldw),
                    new Integer(oldh));
            return;
        }
        if (CollectionUtils2.isNotEmpty(listeners)) {
            // The size is read once before the loop, so a listener added during dispatch is not
            // called in this pass.
            for (int i = 0, len = listeners.size(); i < len; i++) {
                listeners.get(i).onSizeChanged(w, h, oldw, oldh);
            }
        }
    }

    /**
     * Calls ScrollView.onLayout directly, with no logging and no $flashChange check.
     */
    public void super$onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void super$onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
