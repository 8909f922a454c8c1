package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * The heartbeat of a favourite button: the view swells and shrinks back, once or until stopped. One runs at a time;
 * a new start or {@link #stop()} ends the one before.
 */
public final class FavoriteAnimationHelper {
    private static AnimatorSet running;

    private FavoriteAnimationHelper() {
    }

    public static synchronized void start(View view, boolean repeat) {
        stop();
        if (view == null) {
            return;
        }
        ObjectAnimator x = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.25f, 1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.25f, 1f);
        if (repeat) {
            x.setRepeatCount(ValueAnimator.INFINITE);
            y.setRepeatCount(ValueAnimator.INFINITE);
        }
        AnimatorSet set = new AnimatorSet();
        set.setDuration(600);
        set.playTogether(x, y);
        set.start();
        running = set;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.cancel();
            running = null;
        }
    }
}
