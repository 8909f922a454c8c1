/*
 * Provides the base for an animated loading Drawable: subclasses supply their animators through
 * createAnimators() and paint each frame in drawContent() with one shared white, filled,
 * anti-aliased Paint. start() creates the animators once, attaches any update listeners registered
 * through setAnimatorUpdateListener(), starts them and redraws; stop() ends the started ones and
 * strips their listeners. Each bounds change is copied into the bounds field, which getWidth() and
 * getHeight() read. Most methods first read the static $flashChange hook and, when it is set, pass
 * the call and its arguments to it instead of running their own body.
 */
package com.syvero.merchantcenter.main.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseLoadingDrawable extends Drawable implements Animatable
{
    /**
     * Set after the first createAnimators() call, so the animator list is built at most once per
     * instance, even when that call returns null.
     */
    private boolean initialized;

    /**
     * Null until the first start(); it stays null if createAnimators() returns null, and every
     * later start() then returns early.
     */
    private ArrayList<ValueAnimator> animators;

    /**
     * Listeners keyed by animator; they are attached again at every start, because
     * cancelAnimators() removes all update listeners from an animator when it ends it.
     */
    private HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap();

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5275826398249449030L;

    /**
     * Kept only for setAlpha()/getAlpha(); 255 is the top of the Drawable alpha range.
     */
    private int alpha = 255;

    private static final Rect emptyRect = new Rect();

    /**
     * Starts as the shared empty Rect, so getWidth() and getHeight() give 0 rather than failing
     * before any bounds are set.
     */
    public Rect bounds = emptyRect;

    private Paint paint;

    public BaseLoadingDrawable()
    {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * Changes the shared Paint for later frames only; nothing is redrawn here, so refresh() is
     * needed to see it at once.
     */
    public void setColor(int color)
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(color));
            return;
        }
        paint.setColor(color);
    }

    public void setAlpha(int alpha)
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setAlpha.(I)V", this, new Integer(alpha));
            return;
        }
        this.alpha = alpha;
    }

    public int getAlpha()
    {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getAlpha.()I", this)).intValue();
        }
        return alpha;
    }

    public void draw(Canvas canvas)
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("draw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        drawContent(canvas, paint);
    }

    abstract public void drawContent(Canvas canvas, Paint paint);

    @Override
    public void start()
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("start.()V", this);
            return;
        }
        // Must come before the null check, since the first start() is where the list is created.
        initAnimators();

        if (animators == null) {
            return;
        }

        // isStarted() looks only at the first animator; when it is already started, returning here
        // keeps listeners from being added twice.
        if (isStarted()) {
            return;
        }

        startAnimators();

        invalidateSelf();
    }



    private void startAnimators() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
        // A listener registered after start() takes effect only on the next start, because it is
        // attached here just before its animator starts.
        for (int i = 0; i < animators.size(); i++)
        {
            ValueAnimator animator = animators.get(i);

            ValueAnimator.AnimatorUpdateListener updateListener = updateListeners.get(animator);

            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }

            animator.start();
        }
    }

    /**
     * Ends the started animators and drops their update listeners
     */
    private void cancelAnimators() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }
        if (animators != null) {
            for (ValueAnimator animator : animators) {

                // Only started animators are ended; end() moves each to its final value and fires
                // its end callbacks.
                if (animator != null && animator.isStarted()) {
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }

    /**
     * Initializes the animations
     */
    private void initAnimators() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.()V", this);
            return;
        }
        if (!initialized)
        {
            animators = createAnimators();
            initialized = true;
        }
    }

    /**
     * Called once, from initAnimators(); may return null, which leaves the drawable without
     * animation.
     */
    abstract public ArrayList<ValueAnimator> createAnimators();

    @Override
    public void stop()
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("stop.()V", this);
            return;
        }
        cancelAnimators();
    }

    private boolean isStarted() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("h.()Z", this);
        }
        // Returns on the first element, so only the first animator's state counts; an empty list
        // gives false. start() checks for null before calling this.
        for (ValueAnimator animator : animators) {
            return animator.isStarted();
        }
        return false;
    }

    @Override
    public boolean isRunning()
    {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isRunning.()Z", this);
        }
        // Like isStarted(), this reads only the first animator; before start() there are none, so
        // it gives false.
        if (animators == null) {
            return false;
        }
        for (ValueAnimator animator : animators) {
            return animator.isRunning();
        }
        return false;
    }

    @Override
    public int getOpacity()
    {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getOpacity.()I", this)).intValue();
        }
        return PixelFormat.OPAQUE;
    }

    @Override
    public void setColorFilter(ColorFilter cf)
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setColorFilter.(Landroid/graphics/ColorFilter;)V", this, cf);
            return;
        }
    }

    public void setAnimatorUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/animation/ValueAnimator;Landroid/animation/ValueAnimator$AnimatorUpdateListener;)V", this, animator, listener);
            return;
        }
        // A second call with the same animator replaces the earlier listener; it takes effect only
        // at the next start().
        updateListeners.put(animator, listener);
    }

    public void onBoundsChange(Rect bounds) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBoundsChange.(Landroid/graphics/Rect;)V", this, bounds);
            return;
        }
        // The superclass is updated first, then the local copy that getWidth()/getHeight() read.
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    public void updateBounds(Rect bounds) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/graphics/Rect;)V", this, bounds);
            return;
        }
        setBoundsValues(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public void setBoundsValues(int left, int top, int right, int bottom) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(IIII)V", this, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom));
            return;
        }
        // A new Rect is built instead of keeping the caller's, so later changes to that Rect do
        // not reach this field; for bounds 10, 20, 110, 70 getWidth() gives 100 and getHeight()
        // 50.
        this.bounds = new Rect(left, top, right, bottom);
    }

    public void refresh() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // Use after setColor() or other state changes, since the drawable does not invalidate
        // itself for them.
        invalidateSelf();
    }

    public int getWidth() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("c.()I", this)).intValue();
        }
        return bounds.width();
    }

    public int getHeight() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("d.()I", this)).intValue();
        }
        return bounds.height();
    }


    /**
     * Lets the hook reach Drawable's own onBoundsChange(), which the override above would
     * otherwise hide.
     */
    public void super$onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
    }
}
