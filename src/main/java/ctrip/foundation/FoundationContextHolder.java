/*
 * Process-wide static state, fed by one lifecycle callback that setApplication registers. Created
 * and resumed events set the weak current activity, started and stopped events keep a count of
 * started activities, paused events record the page id, and destroyed events clear the current
 * reference. The app counts as in the foreground while the count is above zero. When the count
 * drops to zero, the time is recorded and the background listeners are called. Nothing is tracked
 * until setApplication has run.
 */
package ctrip.foundation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds the application context for the framework classes, and follows the activities (the current one, how many
 * are started, when the app went to the background).
 */
public class FoundationContextHolder {

    public static Context context;
    /**
     * Generated once, when the class loads, so it differs on every process start.
     */
    public static final String APPLICATION_LAUNCH_ID = UUID.randomUUID().toString();

    private static Application application;
    /**
     * Held weakly so the holder does not keep a finished activity in memory; get() may return
     * null.
     */
    private static WeakReference<Activity> currentActivity;
    private static String lastActivityPageId;
    private static int activityCount;
    private static long appOnBackgroundTime;
    private static final List<OnAppEnterBackgroundListener> backgroundListeners = new ArrayList<>();

    public interface OnAppEnterBackgroundListener {
        void onAppEnterBackground();
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        // Passing the same app again returns early, so the callback is not registered twice. A
        // second registration would count every start and stop twice.
        if (application == app) {
            return;
        }
        application = app;
        // The app is used only when no context is set yet, so a context set earlier through
        // setContext stays.
        if (context == null) {
            context = app;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
                // Any start clears the background time, which is why 0 means the app is in the
                // foreground.
                appOnBackgroundTime = 0;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                lastActivityPageId = getPageIDForActivity(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                // The count is clamped at zero. If an activity was already started before
                // registration, its stop takes the count to -1, which is reset to 0 and treated as
                // entering the background.
                if (activityCount <= 0) {
                    activityCount = 0;
                    appOnBackgroundTime = System.currentTimeMillis();
                    // Listeners are called on a copy of the list, so a listener that adds another
                    // listener during the callback does not break the loop.
                    for (OnAppEnterBackgroundListener l : new ArrayList<>(backgroundListeners)) {
                        l.onAppEnterBackground();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The reference is cleared only when the destroyed activity is the current one, so
                // destroying an activity in the back keeps the current one.
                if (currentActivity != null && currentActivity.get() == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public static int getActivityCount() {
        return activityCount;
    }

    public static boolean isAppOnForeground() {
        return activityCount > 0;
    }

    /** When the app last went to the background (ms), 0 while it is in the foreground. */
    public static long getAppOnBackgroundTime() {
        return appOnBackgroundTime;
    }

    public static String getLastActivityPageId() {
        return lastActivityPageId;
    }

    public static String getPageIDForActivity(Activity activity) {
        return activity == null ? "" : activity.getClass().getSimpleName();
    }

    public static void addOnAppEnterBackgroundListener(OnAppEnterBackgroundListener listener) {
        // Null and listeners already in the list (by equals) are ignored, so each listener is
        // called once per background event.
        if (listener != null && !backgroundListeners.contains(listener)) {
            backgroundListeners.add(listener);
        }
    }
}
