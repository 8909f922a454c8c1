package com.syvero.base.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's Application: holds the application context and a main-thread handler for
 * static callers, and keeps the open activities so that exit() can close them all.
 */
public class BaseApplication extends Application {
    private static BaseApplication sInstance;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private final List<Activity> mActivities = new ArrayList<>();
    private int mStartedCount;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
                mActivities.add(activity);
            }

            public void onActivityStarted(Activity activity) {
                mStartedCount++;
            }

            public void onActivityResumed(Activity activity) {
                // The resumed activity becomes the current one.
                mActivities.remove(activity);
                mActivities.add(activity);
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
                mStartedCount--;
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }
        });
    }

    public static Context getContext() {
        return sInstance == null ? null : sInstance.getApplicationContext();
    }

    public static Handler getMainHandler() {
        return sMainHandler;
    }

    public static Handler getHandler() {
        return sMainHandler;
    }

    /** The activity resumed last that is still open, or null. */
    public Activity getCurrentActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    public boolean isForeground() {
        return mStartedCount > 0;
    }

    /** Finishes every open activity. */
    public void exit() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}
