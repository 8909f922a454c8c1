/*
 * A GridView that measures its height to fit every row, instead of staying within the height its
 * parent offers; each measure pass goes to the FlashChange hook instead when that hook is set.
 */
package com.syvero.hotel.common.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.syvero.flash.core.runtime.FlashChange;

public class CommentGridView extends GridView {
    public static transient volatile FlashChange $flashChange;

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -6390712361174850437L;

    public CommentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentGridView(Context context) {
        super(context);
    }

    public CommentGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec));
            return;
        }

        // Measure with a very large height limit so every row is laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is 536870911, which fits the 30 size bits of a MeasureSpec (max
        // 1073741823), so the AT_MOST mode bits stay intact; the parent's height spec is not used.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    // Gives patched code access to the parent's onMeasure
    public void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
