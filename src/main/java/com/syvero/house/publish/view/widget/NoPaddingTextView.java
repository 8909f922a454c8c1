/*
 * Draws as a normal text view, then sets all four padding values to zero after each draw.
 * TextView's setPadding requests a new layout when the values change, so padding set in XML or
 * code affects only the first layout and draw; later passes lay the text out without padding.
 */
package com.syvero.house.publish.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 绘制后把内边距清零的TextView
 *
 */

public class NoPaddingTextView extends AppCompatTextView {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -1244087286607668111L;

    public NoPaddingTextView(Context context) {
        super(context);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        super.onDraw(canvas);
        // Runs after super.onDraw, so the current frame still uses the old padding; once the
        // padding is zero, this call changes nothing and requests no further layout.
        setPadding(0, 0, 0, 0);
    }

    public void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
