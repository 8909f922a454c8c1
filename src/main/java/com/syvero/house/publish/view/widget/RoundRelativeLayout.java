/*
 * Clips this layout's children to a rounded rectangle covering its measured size. The radius comes
 * from the radius_dp attribute and defaults to dpToPx(6), a default the single-argument
 * constructor also uses; dispatchDraw applies a rounded clip path before drawing the children.
 * Only dispatchDraw is clipped, so the layout's own background, which draw paints before
 * dispatchDraw runs, keeps square corners.
 */
package com.syvero.house.publish.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.utils.AndroidUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;

/**
 * 圆角的RelativeLayout
 *
 */

public class RoundRelativeLayout extends RelativeLayout {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 7429842752135985320L;

    private float cornerRadius;

    public RoundRelativeLayout(Context context) {
        super(context);
        this.cornerRadius = AndroidUtils2.dpToPx(6);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;I)V", this, context, attrs, new Integer(defStyle));
            return;
        }
        // Styled attributes are resolved against defStyle; getDimensionPixelSize rounds the value
        // to whole pixels before it is stored as a float.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout, defStyle, 0);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundRelativeLayout_radius_dp, AndroidUtils2.dpToPx(6));
        ta.recycle();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        Path path = new Path();
        // The path is rebuilt on every pass from the measured size, so the clip follows size
        // changes with no stored state.
        RectF frame = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        path.addRoundRect(frame, cornerRadius, cornerRadius, Path.Direction.CW);
        // Intersects with the current clip, so a parent's clip still applies.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }

    public void super$dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
