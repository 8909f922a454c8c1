/*
 * LinearLayout for at most two children that gives the first and second child fixed backgrounds as
 * each is added. After the children are drawn, it paints a dashed gray line along the bottom of
 * the first child. setDisable swaps the first child's background between two resources; the false
 * case restores the one onViewAdded gave it.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvero.flash.core.runtime.FlashChange;

public class CardLayout extends LinearLayout {
    public static transient volatile FlashChange $flashChange;
    private Paint dashPaint;
    private Path dashPath;

    public static final long serialVersionUID = 576822515658723619L;

    public CardLayout(Context context) {
        super(context);
    }

    public CardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewAdded(View child) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onViewAdded.(Landroid/view/View;)V", this, child);
            return;
        }
        super.onViewAdded(child);

        // A third child is rejected by throwing, after super has already recorded it.
        if (getChildCount() > 2) {
            throw new RuntimeException("CardLayout can hold only two child view.");
        }

        // A count of 1 means the child just added is the first; any later child gets the other
        // background.
        if (getChildCount() == 1) {
            child.setBackgroundResource(2131231333);
        } else {
            child.setBackgroundResource(2131231327);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        // The dash is drawn after super, so it appears on top of the children.
        super.dispatchDraw(canvas);

        // Paint and path are built once, on the first draw, and reused, so later layout changes
        // don't move the line. The first child must be a ViewGroup holding at least one child of
        // its own.
        if (dashPaint == null) {
            dashPaint = new Paint();
            dashPaint.setColor(0xFFE9E9E9);
            dashPaint.setStyle(Paint.Style.STROKE);
            dashPaint.setStrokeWidth(2);
            // 12 px dash, 6 px gap, starting at phase 0.
            PathEffect effect = new DashPathEffect(new float[]{12, 6}, 0);
            dashPaint.setPathEffect(effect);
            dashPath = new Path();
            ViewGroup vg = (ViewGroup) this.getChildAt(0);
            View child = vg.getChildAt(0);
            // The line runs 15 px in from both edges of the inner child, at the first child's
            // bottom edge in this layout's coordinates.
            dashPath.moveTo(child.getLeft() + 15, vg.getBottom());
            dashPath.lineTo(child.getRight() - 15, vg.getBottom());
        }
        canvas.drawPath(dashPath, dashPaint);
    }

    public void setDisable(boolean disable) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setDisable.(Z)V", this, new Boolean(disable));
            return;
        }
        // With no children there is nothing to restyle.
        if (getChildCount() < 1) {
            return;
        }
        View child = getChildAt(0);
        if (disable) {
            child.setBackgroundResource(2131231334);
        } else {
            child.setBackgroundResource(2131231333);
        }
    }
}
