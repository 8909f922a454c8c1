/*
 * Draws three dots over the layout's children, animated by an endless linear ValueAnimator that
 * runs from 0 to 1 and drives each dot's radius and alpha through the shared progress field. Each
 * repeat flips reversed, so the outer pair and the middle dot take turns growing and shrinking.
 * The animator's listener sets running, and drawing happens only while it is true. stop resets
 * progress and both flags. Detaching stops the animation and remembers whether to restart it when
 * the view is attached again.
 */
package com.syvero.hotel.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.syvero.hotel.SyveRoApplication;

import unnamed.DisplayUtil;

//三个圆点交替缩放、变换透明度的loading view
public class CircleLoadingView extends RelativeLayout {
    private boolean reversed;//循环动画是否反转
    private int paintColor = Color.WHITE;
    protected int measuredWidth = 0;
    protected int measuredHeight = 0;
    private Paint paint;

    private int dotRadius = DisplayUtil.dip2px(SyveRoApplication.getInstance(), 14f); //14dp
    private int minDotRadius = DisplayUtil.dip2px(SyveRoApplication.getInstance(), 5f); //5dp
    private int duration = 1000;
    private float minAlpha = 0.3f;
    private int dotGap = DisplayUtil.dip2px(SyveRoApplication.getInstance(), 12f); //12dp
    private float progress = 0f;

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public void setPaintColor(int color) {
        this.paintColor = color;
        if (paint != null) {
            paint.setColor(paintColor);
        }
    }

    private boolean running = false;

    public void hide() {
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(paintColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawDots(canvas);
    }

    private void drawDots(Canvas canvas) {
        if (!running) {
            return;
        }
        // Centre comes from the sizes cached in onMeasure, so before the first measure both are 0
        // and the dots sit at the view's top-left corner.
        int midW = measuredWidth / 2;
        int midH = measuredHeight / 2;
        // Example, not reversed, progress 0.25: the outer factor is 0.75 and the middle factor is
        // 0.25, so the outer dots are large and fading while the middle dot is small.
        float leftFactorLeft = 1f - progress;
        float rightFactorLeft = progress;
        if (reversed) {
            leftFactorLeft = progress;
            rightFactorLeft = 1f - progress;
        }
        // Alpha runs linearly from minAlpha at factor 0 to 1 at factor 1; factor 0.75 gives 0.75 +
        // 0.25 * 0.3 = 0.825.
        float alphaLeft = leftFactorLeft + (1 - leftFactorLeft) * minAlpha;
        float alphaRight = rightFactorLeft + (1 - rightFactorLeft) * minAlpha;
        // Radius runs linearly from minDotRadius to dotRadius; factor 0.75 gives 0.75 * 14 + 0.25
        // * 5 = 11.75 dp.
        float leftSideDotRadius = leftFactorLeft * dotRadius + (1 - leftFactorLeft) * minDotRadius;
        float middleDotRadius = rightFactorLeft * dotRadius + (1 - rightFactorLeft) * minDotRadius;
        paint.setAlpha((int) (alphaLeft * 255));
        // Outer centres lie 2 * dotRadius + dotGap from the middle. Each radius is at most
        // dotRadius, so neighbouring dots always stay at least dotGap apart.
        canvas.drawCircle(midW - dotRadius * 2 - dotGap, midH, leftSideDotRadius, paint);
        canvas.drawCircle(midW + dotRadius * 2 + dotGap, midH, leftSideDotRadius, paint);
        // The middle dot uses the opposite factor, so it grows while the outer pair shrinks.
        paint.setAlpha((int) (alphaRight * 255));
        canvas.drawCircle(midW, midH, middleDotRadius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    private boolean restartOnAttach = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (restartOnAttach) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Captured before stop(), because stop() cancels the animator and isRunning would then be
        // false.
        boolean wasRunning = animator != null && animator.isRunning();
        stop();
        // Set after stop(), because stop() clears restartOnAttach.
        restartOnAttach = wasRunning;
        super.onDetachedFromWindow();
    }

    public void start() {
        // Stopping first cancels any previous animator before it is replaced. Otherwise the old
        // one would keep writing progress and flipping reversed.
        stop();
        startAnimation(0f, 1f, duration);
    }

    public void stop() {
        restartOnAttach = false;
        if (animator != null) {
            clearAnimation();
            progress = 0f;
            reversed = false;
            // Repeat count is dropped to 0 before cancel so the animator cannot repeat again.
            // cancel() notifies onAnimationCancel, which clears running.
            animator.setRepeatCount(0);
            animator.cancel();
            animator.end();
            // Redraw so drawDots sees running false and the dots disappear.
            invalidate();
        }
    }

    private ValueAnimator animator = null;

    private ValueAnimator startAnimation(float start, float end, long duration) {
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Progress is read from the animator field rather than the callback argument and
                // stored for the next drawDots pass.
                progress = (float) animator.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                running = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                running = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                // Each repeat restarts the value at 0, so flipping reversed swaps which dots grow
                // and keeps the motion continuous.
                reversed = !reversed;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // running becomes true only when the animator actually starts, so no dots are
                // drawn before that.
                running = true;
            }
        });
        if (!animator.isRunning()) {
            animator.start();
        }
        return animator;
    }

    /**
     * Null until start() is first called.
     */
    public ValueAnimator getValueAnimator() {
        return animator;
    }
}
