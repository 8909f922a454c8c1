package app.netstats.okhttp3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Keeps the name of the activity in front, the page the tracker's reports belong to. */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private volatile String currentPageName = "";

    public String getCurrentPageName() {
        return currentPageName;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentPageName = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
