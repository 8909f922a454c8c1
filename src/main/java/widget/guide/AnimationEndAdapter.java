/*
 * Implements all three Animation.AnimationListener callbacks as empty methods, so subclasses
 * override only the ones they need, such as onAnimationEnd.
 */
package widget.guide;

import android.view.animation.Animation;

public abstract class AnimationEndAdapter implements Animation.AnimationListener {
    public static final long serialVersionUID = 7963907832770360283L;

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
