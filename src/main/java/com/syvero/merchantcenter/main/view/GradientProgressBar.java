/*
 * Draws a horizontal bar made of three layers: a rounded white track, a rounded fill painted with
 * a left-to-right color gradient, and a round shadowed thumb. Two independent fractions drive it:
 * progress sets how far the fill reaches, and buttonProgress sets where the thumb sits, each
 * multiplied by the view width. onSizeChanged lays out both rectangles and the gradient from the
 * current size. The setters update the fields and invalidate, and onDraw paints track, fill and
 * thumb in that order. Every method that reads the static $flashChange hook forwards its call to
 * that hook when it is set and skips its own body.
 */
package com.syvero.merchantcenter.main.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;

public class GradientProgressBar extends View {
    /**
     * Static hook shared by all instances. When it is non-null, methods that check it pass their
     * receiver and arguments to _access$dispatch with a signature string and then return.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4727203407344519373L;

    private Paint trackPaint;          // 轨道画笔
    private Paint progressPaint;       // 进度画笔
    private Paint thumbPaint;         // 拖动按钮画笔

    private RectF trackRect;        // 轨道区域
    private RectF progressRect;     // 进度区域

    private int[] gradientColors;   // 渐变颜色
    /**
     * Fraction of the width the fill covers. With width 600, progress 0.25 puts the fill's right
     * edge at 150. The value is not clamped, so values outside 0..1 move the edge outside the
     * view.
     */
    private float progress = 0;   // 进度值
    /**
     * Bar thickness in pixels. The track and fill are centered on the view's height, and half of
     * this value is their corner radius.
     */
    private int barHeight = 20;               // 进度条高度
    private float thumbRadius = 30;           // 拖动按钮半径 
    /**
     * Thumb center, derived from buttonProgress by updateThumbPosition and read only by onDraw.
     */
    private float thumbX;                   // 拖动按钮 X 坐标
    /**
     * Fraction of the width where the thumb sits, kept apart from progress so the thumb and the
     * fill can point at different values.
     */
    private float buttonProgress = 0;           // 按钮进度条

    /**
     * Static accessor that lets the progress animation listener reach the private fill rectangle.
     * It returns the same instance onDraw uses, so editing its right edge changes the next frame.
     */
    public static RectF getProgressRect(final GradientProgressBar bar) {
        final FlashChange $flashChange = GradientProgressBar.$flashChange;
        if ($flashChange != null) {
            return (RectF)$flashChange._access$dispatch("a.(Lcom/syvero/merchantcenter/main/view/GradientProgressBar;)Landroid/graphics/RectF;", new Object[]{bar});
        }
        return bar.progressRect;
    }

    /**
     * Static bridge that lets the button animation listener recompute thumbX from the current
     * buttonProgress.
     */
    public static void refreshThumbPosition(final GradientProgressBar bar) {
        final FlashChange $flashChange = GradientProgressBar.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Lcom/syvero/merchantcenter/main/view/GradientProgressBar;)V", new Object[]{bar});
            return;
        }
        bar.updateThumbPosition();
    }

    /**
     * Every constructor builds the paints at once, so the rectangles and colors exist before
     * onSizeChanged or any setter uses them.
     */
    public GradientProgressBar(final Context context) {
        super(context);
        this.initPaints();
    }

    public GradientProgressBar(final Context context, final AttributeSet set) {
        super(context, set);
        this.initPaints();
    }

    public GradientProgressBar(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.initPaints();
    }

    /**
     * Allocates the paints and the empty rectangles once. The fill paint gets no color here
     * because its shader is set in updateGradient once the width is known.
     */
    private void initPaints() {
        final FlashChange $flashChange = GradientProgressBar.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.()V", new Object[]{this});
            return;
        }
        (this.trackPaint = new Paint(1)).setColor(-1);
        this.progressPaint = new Paint(1);
        (this.thumbPaint = new Paint(1)).setColor(-1);
        // Shadow with a 4px blur, offset 2px downward, in opaque black.
        this.thumbPaint.setShadowLayer(4.0f, 0.0f, 2.0f, -16777216);
        this.trackRect = new RectF();
        this.progressRect = new RectF();
        // Default three gradient stops. They are spread evenly because updateGradient passes null
        // positions.
        this.gradientColors = new int[] { -43230, -16121, -11751600 };
        // Layer type 1 is software rendering. On older Android versions setShadowLayer on non-text
        // shapes is drawn only in software, so without it the thumb shadow could be missing.
        this.setLayerType(1, (Paint)null);
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        final FlashChange $flashChange = GradientProgressBar.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("onSizeChanged.(IIII)V", new Object[] { this, new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh) });
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Centers the bar with integer division. For example, height 100 and barHeight 20 give top
        // 40 and bottom 60.
        final int top = (this.getHeight() - this.barHeight) / 2;
        final int bottom = (this.getHeight() + this.barHeight) / 2;
        this.trackRect.set(0.0f, (float)top, (float)this.getWidth(), (float)bottom);
        // Rebuilds the fill from the stored progress. A value set before layout, when the width
        // was 0 and the edge stayed at 0, takes effect here.
        this.progressRect.set(0.0f, (float)top, this.getWidth() * this.progress, (float)bottom);
        // Both thumbX and the gradient depend on the width, so they are recomputed after every
        // size change.
        this.updateThumbPosition();
        this.updateGradient();
    }

    private void updateGradient() {
        final FlashChange $flashChange = GradientProgressBar.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.()V", new Object[]{this});
            return;
        }
        // The gradient spans the whole view width rather than only the fill, so a partial fill
        // shows only the left part of the colors. CLAMP repeats the end colors outside that range.
        this.progressPaint.setShader((Shader)new LinearGradient(0.0f, 0.0f, (float)this.getWidth(), 0.0f, this.gradientColors, (float[])null, Shader.TileMode.CLAMP));
    }

    private void updateThumbPosition() {
        final FlashChange $flashChange = GradientProgressBar.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("c.()V", new Object[]{this});
            return;
        }
        // Keeps the thumb center within [thumbRadius+1, width-(thumbRadius+1)] so the whole circle
        // stays inside the view. With width 600 and radius 30, buttonProgress 0.02 gives 12, which
        // is raised to 31. buttonProgress 1 gives 600, which is lowered to 569.
        this.thumbX = Math.min(this.getWidth() - (this.thumbRadius + 1.0f), Math.max(this.thumbRadius + 1.0f, this.getWidth() * this.buttonProgress));
    }

    @Override
    public void onDraw(final Canvas canvas) {
        final FlashChange $flashChange = GradientProgressBar.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[] { this, canvas });
            return;
        }
        super.onDraw(canvas);
        // Order matters: the track first, the fill over it, then the thumb last so it covers both.
        // The corner radius is half the bar height, 10 for the default 20.
        canvas.drawRoundRect(this.trackRect, (float)(this.barHeight / 2), (float)(this.barHeight / 2), this.trackPaint);
        canvas.drawRoundRect(this.progressRect, (float)(this.barHeight / 2), (float)(this.barHeight / 2), this.progressPaint);
        // The thumb is centered vertically using integer division of the height.
        canvas.drawCircle(this.thumbX, (float)(this.getHeight() / 2), this.thumbRadius, this.thumbPaint);
    }

    /**
     * Rebuilds the shader at once from the current width. Before layout that width is 0, and
     * onSizeChanged builds the gradient again once the size is known.
     */
    public void setGradientColors(final int[] gradientColors) {
        final FlashChange $flashChange = GradientProgressBar.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("setGradientColors.([I)V", new Object[] { this, gradientColors });
            return;
        }
        this.gradientColors = gradientColors;
        this.updateGradient();
        this.invalidate();
    }

    public void setProgress(final float progress) {
        final FlashChange $flashChange = GradientProgressBar.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("setProgress.(F)V", new Object[] { this, new Float(progress) });
            return;
        }
        // Stores the fraction and moves only the fill's right edge. The ObjectAnimator in
        // setProgressWithAnimation reaches this setter through the property name "progress".
        this.progress = progress;
        // Uses the current width, which is 0 before layout. onSizeChanged later recomputes the
        // edge from the stored field.
        this.progressRect.right = this.getWidth() * progress;
        this.invalidate();
    }

    public void setButtonProgress(final float buttonProgress) {
        final FlashChange $flashChange = GradientProgressBar.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("setButtonProgress.(F)V", new Object[] { this, new Float(buttonProgress) });
            return;
        }
        // thumbX is derived, so it has to be recomputed before invalidate; otherwise the old
        // position would be drawn.
        this.buttonProgress = buttonProgress;
        this.updateThumbPosition();  // 更新按钮位置
        this.invalidate();
    }

    public void setProgressWithAnimation(final float target) {
        final FlashChange $flashChange = GradientProgressBar.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("setProgressWithAnimation.(F)V", new Object[] { this, new Float(target) });
            return;
        }
        // Animates from the current progress to target over 500 ms. On each frame the animator
        // calls setProgress through the "progress" property. The listener below also sets the fill
        // edge from the animated value and requests a redraw.
        final ObjectAnimator progressAnimator = ObjectAnimator.ofFloat((Object)this, "progress", new float[] { this.progress, target });
        progressAnimator.setDuration(500L);
        progressAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new ValueAnimator.AnimatorUpdateListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5437296688025267503L;

            @Override
            public void onAnimationUpdate(final ValueAnimator animator) {
                final FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[] { this, animator });
                    return;
                }
                final float floatValue = (float) animator.getAnimatedValue();
                // Sets the fill edge directly from the animated fraction times the current width.
                GradientProgressBar.getProgressRect(GradientProgressBar.this).right = GradientProgressBar.this.getWidth() * floatValue;
                GradientProgressBar.this.invalidate();
            }
        });
        progressAnimator.start();
    }

    public void setButtonProgressWithAnimation(final float target) {
        final FlashChange $flashChange = GradientProgressBar.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("setButtonProgressWithAnimation.(F)V", new Object[] { this, new Float(target) });
            return;
        }
        // Animates buttonProgress from its current value to target over 500 ms. The animator calls
        // setButtonProgress through the "buttonProgress" property, and the listener recomputes
        // thumbX and redraws.
        final ObjectAnimator buttonAnimator = ObjectAnimator.ofFloat((Object)this, "buttonProgress", new float[] { this.buttonProgress, target });
        buttonAnimator.setDuration(500L);
        buttonAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new ValueAnimator.AnimatorUpdateListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4746346237328563588L;

            @Override
            public void onAnimationUpdate(final ValueAnimator animator) {
                final FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[] { this, animator });
                    return;
                }
                final float floatValue = (float) animator.getAnimatedValue();
                GradientProgressBar.refreshThumbPosition(GradientProgressBar.this);  // 更新按钮位置
                GradientProgressBar.this.invalidate();
            }
        });
        buttonAnimator.start();
    }

    /**
     * Exposes View's own onDraw so outside code can run the parent version without going through
     * this override.
     */
    public void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Exposes View's own onSizeChanged, which skips the rectangle and gradient layout done in the
     * override.
     */
    public void super$onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
