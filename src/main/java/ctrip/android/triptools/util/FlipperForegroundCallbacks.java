/*
 * init creates the shared instance and registers it with the application at most once. Foreground
 * state is a count of started activities: going from 0 to 1 on a start fires onBecameForeground,
 * and going from 1 to 0 on a stop fires onBecameBackground. Listeners sit in a copy-on-write list,
 * so one may add or remove listeners during a callback without breaking the loop.
 */
package ctrip.android.triptools.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the debug-tool plugins when the app comes to the foreground (its first activity starts)
 * and goes to the background (its last started activity stops).
 */
public class FlipperForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static FlipperForegroundCallbacks instance;
    /**
     * Prevents a second registration, even when get created the instance before init ran.
     */
    private static boolean registered;

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int startedActivities;

    public static synchronized FlipperForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new FlipperForegroundCallbacks();
        }
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /** The instance made by init; one not yet registered with the app if init has not run. */
    public static synchronized FlipperForegroundCallbacks get() {
        if (instance == null) {
            instance = new FlipperForegroundCallbacks();
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the start that takes the count from 0
        // to 1 notifies.
        if (startedActivities++ == 0) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The > 0 test ignores a stop with no counted start, such as an activity started before
        // init registered, so the count never goes negative.
        if (startedActivities > 0 && --startedActivities == 0) {
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    /**
     * The remaining lifecycle events do not change the foreground state.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
