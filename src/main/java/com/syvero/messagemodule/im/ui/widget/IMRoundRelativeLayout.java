/*
 * A RelativeLayout whose drawing, children included, is clipped to a rounded rectangle the size of
 * the view. onLayout records the size in bounds. draw wraps super.draw between drawRounded, which
 * opens two canvas layers and paints a white rounded rectangle, and a restore that composites the
 * content through the SRC_IN mask. setRectAdius changes the corner radius and requests a redraw. A
 * non-null static $flashChange sends each method to its _access$dispatch call instead.
 */
package com.syvero.messagemodule.im.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 描述：自定义圆角 RelativeLayout
 */
public class IMRoundRelativeLayout extends RelativeLayout {
    public static final long serialVersionUID = 931833932822813387L;



    public IMRoundRelativeLayout(final Context context) {
        super(context);
        init(context);
    }

    public IMRoundRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IMRoundRelativeLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public static transient volatile FlashChange $flashChange;
    private final RectF bounds = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint fillPaint = new Paint();
    /**
     * Corner radius in canvas pixels, used for both x and y, so each corner is a circular arc; 20
     * by default.
     */
    private float radius = 20f;
    private Context context;

    private void init(final Context context) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }

        this.context = context;
        maskPaint.setAntiAlias(true);
        // SRC_IN keeps this layer's content only where the layer beneath already has pixels, that
        // is, inside the white rounded rectangle.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);

    }

    @Override
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onLayout.(ZIIII)V", this, changed, l, t, r, b);
            return;
        }

        // Bounds are refreshed after the children are placed, on every layout pass, so a resize
        // reshapes the mask.
        super.onLayout(changed, l, t, r, b);
        final int width = getWidth();
        final int height = getHeight();
        updateBounds(width, height);
    }

    @Override
    public void draw(final Canvas canvas) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("draw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }

        // Order matters: the layers must exist before super.draw paints the background and
        // children into the top one. restore then merges that layer using maskPaint's SRC_IN mode.
        drawRounded(canvas);
        super.draw(canvas);
        canvas.restore();
    }

    /**
     * 设置圆角半径
     *
     * @param radius 半径
     */
    public void setRectAdius(float radius) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setRectAdius.(F)V", this, radius);
            return;
        }

        this.radius = radius;
        // invalidate makes the next draw use the new radius; bounds are left unchanged.
        this.invalidate();
    }

    /**
     * 更新圆角区域
     */
    private void updateBounds(final int width, final int height) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(II)V", this, width, height);
            return;
        }

        // Covers the whole view from (0, 0) to (width, height), in the view's own coordinates.
        this.bounds.set(0, 0, (float) width, (float) height);
    }

    /**
     * 绘制圆角
     */
    private void drawRounded(final Canvas canvas) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }

        // The first layer holds the white rounded rectangle. The second, opened with maskPaint,
        // receives everything super.draw paints.
        canvas.saveLayer(bounds, fillPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, radius, radius, fillPaint);
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
    }

    public void super$draw(Canvas canvas) {
        super.draw(canvas);
    }

    public void super$onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
