/*
 * Reads, sets and animates a view's vertical translation through one shared instance. Every method
 * ignores a null view, and the getter returns 0 for it. The setter and both animators first clear
 * any view Animation attached to the view. The setter then applies the value at once, while the
 * animators start an ObjectAnimator on translationY toward a target.
 */
package com.syvero.hy.view;

import android.animation.ObjectAnimator;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;

public class ViewTranslator {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 5156215319085006208L;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ViewTranslator instance;

    public static ViewTranslator getInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ViewTranslator) change._access$dispatch("a.()Lcom/syvero/hy/view/b;");
        }
        if (instance == null)
            instance = new ViewTranslator();
        return instance;
    }

    public float getTranslationY(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Landroid/view/View;)F", this, view)).floatValue();
        }
        if (view == null) {
            return 0;
        }
        return view.getTranslationY();
    }

    /**
     * Applies the value at once, with no animation.
     */
    public void setTranslationY(View view, float value) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;F)V", this, view, new Float(value));
            return;
        }
        if (view == null) {
            return;
        }
        view.clearAnimation();
        view.setTranslationY(value);
    }

    public void animateReset(View view, long duration) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;J)V", this, view, new Long(duration));
            return;
        }
        if (view == null) {
            return;
        }
        view.clearAnimation();
        // With a single value, the animator starts from the view's current translationY, so a view
        // at 120 slides to 0 over duration milliseconds.
        ObjectAnimator.ofFloat(view, "translationY", new float[] { 0f }).setDuration(duration).start();
    }

    public void animateTranslationY(View view, float value, long duration) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;FJ)V", this, view, new Float(value), new Long(duration));
            return;
        }
        if (view == null) {
            return;
        }
        view.clearAnimation();
        // Animates from the current translationY to value, so starting at 0 with value -50 moves
        // the view up 50 pixels.
        ObjectAnimator.ofFloat(view, "translationY", new float[] { value }).setDuration(duration).start();
    }

}
