/*
 * Clips everything this layout draws, its background and its children, to a rectangle with rounded
 * corners. onLayout keeps rect equal to the view's size. draw first opens a layer and paints an
 * opaque rounded rectangle into it. It then opens a second layer whose paint uses SRC_IN, lets the
 * normal draw fill that layer, and restores it, so its pixels are kept only where the rounded mask
 * has coverage. setRectAdius changes the corner radius, which defaults to 20 px, and redraws.
 */
package com.syvero.house.publish.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.syvero.flash.core.runtime.FlashChange;

public class Round2RelativeLayout extends RelativeLayout {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -8446638266693314083L;

    //矩形
    private final RectF rect = new RectF();
    //画笔
    private final Paint xferPaint = new Paint();
    /**
     * SRC_IN reads only the mask's alpha, so what matters is that this paint is opaque.
     */
    private final Paint maskPaint = new Paint();

    private Context context;
    //圆角半径
    private float radius = 20.0f;

    public Round2RelativeLayout(Context context) {
        super(context);
        initView(context);
    }

    public Round2RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Round2RelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        this.context = context;

        xferPaint.setAntiAlias(true);
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        maskPaint.setAntiAlias(true);
        maskPaint.setColor(0xffffffff);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLayout.(ZIIII)V", this, new Boolean(changed), new Integer(l), new Integer(t), new Integer(r), new Integer(b));
            return;
        }
        super.onLayout(changed, l, t, r, b);
        // Bounds are refreshed after every layout, so a size change shows in the next draw.
        updateBounds(getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("draw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        // Must run before super.draw so that all content lands inside the SRC_IN layer.
        drawRoundMask(canvas);
        super.draw(canvas);
        canvas.restore();
    }

    public void setRectAdius(float radius) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setRectAdius.(F)V", this, new Float(radius));
            return;
        }
        // The radius is in pixels for both corner axes. A value of at least half the height, such
        // as 20 for a 40 px tall view, turns the short sides into semicircles.
        this.radius = radius;
        invalidate();
    }

    private void updateBounds(int width, int height) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(II)V", this, new Integer(width), new Integer(height));
            return;
        }
        rect.set(0, 0, width, height);

    }

    private void drawRoundMask(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        // The first layer holds only the rounded rectangle and acts as the destination for the
        // SRC_IN composite.
        canvas.saveLayer(rect, maskPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(rect, radius, radius, maskPaint);
        // Everything drawn until the matching restore goes into this layer and, when the layer is
        // composited with xferPaint, survives only inside the rounded shape.
        canvas.saveLayer(rect, xferPaint, Canvas.ALL_SAVE_FLAG);
    }

    public void super$draw(Canvas canvas) {
        super.draw(canvas);
    }

    public void super$onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
