package com.lanvonix.mlkit;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

/** Pulses a step's text (fades it out and in, repeating) to draw the user's eye to the prompt. */
public class StepTextAnimator {
    private static final long PULSE_MS = 500;

    private TextView target;

    public StepTextAnimator(TextView target) {
        this.target = target;
    }

    /** Moves the animator to another text view; a running pulse on the old one is stopped. */
    public void setTarget(TextView target) {
        cancel();
        this.target = target;
    }

    public void play() {
        if (target == null) {
            return;
        }
        AlphaAnimation pulse = new AlphaAnimation(1f, 0.3f);
        pulse.setDuration(PULSE_MS);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        target.startAnimation(pulse);
    }

    public void cancel() {
        if (target != null) {
            target.clearAnimation();
        }
    }
}
