package unnamed;

import android.view.View;
import android.view.animation.ScaleAnimation;

/** A short grow-and-back pulse on a tapped view, as when a house is added to the favourites. */
public class ViewAnimUtils {

    public static void playAnimation(View view) {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(150);
        pulse.setRepeatCount(1);
        pulse.setRepeatMode(ScaleAnimation.REVERSE);
        view.startAnimation(pulse);
    }
}
