// Stand-in for the Baidu map SDK's marker animation. No frames are drawn here: starting it tells
// the listener at once, and after the duration the marker takes the end state (position or
// rotation) and the listener is told it ended; repeats are not played.
package com.baidu.mapapi.animation;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.map.Marker;

public abstract class Animation {
    public static final int RESTART = 1;
    public static final int REVERSE = 2;

    long duration;
    int repeatCount;
    RepeatMode repeatMode = RepeatMode.RESTART;
    AnimationListener listener;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void cancel() {
        if (listener != null) {
            listener.onAnimationCancel();
        }
    }

    /** Called by Marker.startAnimation. */
    public void runOn(final Marker marker) {
        if (listener != null) {
            listener.onAnimationStart();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                applyEnd(marker);
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        }, Math.max(0, duration));
    }

    abstract void applyEnd(Marker marker);

    public enum RepeatMode {
        RESTART, REVERSE
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }
}
