/*
 * Tracks whether the app has any started activity by counting activity start and stop callbacks.
 * getInstance lazily creates one shared tracker. onActivityStarted adds one to activeCount,
 * onActivityStopped removes one, and isForeground reports whether the count is above zero. The
 * other lifecycle callbacks do no work of their own. When the static $flashChange is set, every
 * method hands its call and arguments to it and returns its result instead of running its own
 * body.
 */
package com.syvero.base.stats;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 前后台状态追踪器
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7927683827315029777L;
    private static ForegroundTracker instance;
    /**
     * Number of activities between onActivityStarted and onActivityStopped. For example, A started
     * gives 1, B started gives 2, A stopped gives 1 (still foreground), and B stopped gives 0
     * (background).
     */
    private int activeCount = 0;

    /**
     * The object returned here must be the one registered for activity lifecycle callbacks;
     * otherwise isForeground reads a count that never moves.
     */
    public static ForegroundTracker getInstance() {
        if (null != $flashChange) {
            return (ForegroundTracker) $flashChange._access$dispatch("a.()Lcom/syvero/base/stats/d;");
        }
        if (instance == null) {
            instance = new ForegroundTracker();
        }

        return instance;
    }

    public boolean isForeground() {
        if (null != $flashChange) {
            return ((Boolean) $flashChange._access$dispatch("b.()Z", this)).booleanValue();
        }

        // Reports background until the first start callback arrives, since the count begins at
        // zero.
        return activeCount > 0;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", this, activity, savedInstanceState);
            return;
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", this, activity);
            return;
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("onActivityPaused.(Landroid/app/Activity;)V", this, activity);
            return;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("onActivityResumed.(Landroid/app/Activity;)V", this, activity);
            return;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", this, activity, outState);
            return;
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onActivityStarted.(Landroid/app/Activity;)V", this, activity);
            return;
        }
        // Only the started and stopped callbacks change the count, so pause and resume between
        // them leave it unchanged.
        activeCount += 1;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onActivityStopped.(Landroid/app/Activity;)V", this, activity);
            return;
        }
        activeCount -= 1;
    }


}
