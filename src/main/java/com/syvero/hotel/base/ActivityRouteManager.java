/*
 * Process-wide gate that lets only one URL navigation run at a time, tracked by a consumer state
 * that starts FREE. openUrl refuses unless the state is FREE. It then either opens the URL in the
 * hybrid browser, which sets BUSY until that browser activity finishes, or routes an app URI,
 * whose beforeOpen callback sets WAIT. While the state is WAIT, the lifecycle handler records the
 * next created activity through setActivity, and destroying that activity calls reset, which
 * returns the state to FREE; a routing error also resets it. Every caller shares the single
 * instance returned by getInstance.
 */
package com.syvero.hotel.base;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.RouterCallback;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.hy.browser.HyRouter;
import com.syvero.project.router.UrlRouter;

public class ActivityRouteManager {
    /**
     * Patch hook for this class: when non-null, each method forwards its call and arguments to it
     * under a key string and returns its result instead of running the local body.
     */
    public static transient volatile FlashChange $flashChange = null;
    /**
     * Created lazily by getInstance; all callers share this one object and its state.
     */
    private static ActivityRouteManager instance = null;
    public static final long serialVersionUID = -5302245679488198531L;
    private Activity activity;
    /**
     * FREE means openUrl may start a navigation; any other value makes openUrl return false until
     * reset runs.
     */
    private TargetConsumerEnum consumerState = TargetConsumerEnum.FREE;

    /**
     * Static bridge so the anonymous router callback can change the state through the private
     * setter.
     */
    public static void changeState(ActivityRouteManager activityRouteManager, TargetConsumerEnum targetConsumerEnum) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/base/f;Lcom/syvero/hotel/base/TargetConsumerEnum;)V", activityRouteManager, targetConsumerEnum);
        } else {
            activityRouteManager.setState(targetConsumerEnum);
        }
    }

    public static ActivityRouteManager getInstance() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (ActivityRouteManager) flashChange._access$dispatch("a.()Lcom/syvero/hotel/base/f;", new Object[0]);
        }
        if (instance == null) {
            synchronized (ActivityRouteManager.class) {
                // Checked again inside the class lock so that two threads passing the first check
                // create only one instance.
                if (instance == null) {
                    instance = new ActivityRouteManager();
                }
            }
        }
        return instance;
    }

    private void setState(TargetConsumerEnum targetConsumerEnum) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/base/TargetConsumerEnum;)V", this, targetConsumerEnum);
        } else {
            this.consumerState = targetConsumerEnum;
        }
    }

    public Activity getActivity() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (Activity) flashChange._access$dispatch("d.()Landroid/app/Activity;", this) : this.activity;
    }

    public TargetConsumerEnum getState() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (TargetConsumerEnum) flashChange._access$dispatch("b.()Lcom/syvero/hotel/base/TargetConsumerEnum;", this) : this.consumerState;
    }

    /**
     * Opens url in the hybrid browser and keeps the state BUSY until the browser activity reports
     * that it finished. It sets BUSY without checking the current state; openUrl makes that check
     * before calling it.
     */
    public void openHybrid(Activity activity, String url) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(Landroid/app/Activity;Ljava/lang/String;)V", this, activity, url);
        } else {
            // Set before opening, so a second openUrl made during the launch is refused.
            setState(TargetConsumerEnum.BUSY);
            BrowserOpener.createBuilder(activity).open(url, new HyRouter.ActivityFinishListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -9148399243615597223L;

                @Override
                public void onActivityFinish() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onActivityFinish.()V", this);
                    } else {
                        // Frees the gate and drops the recorded activity once the browser page
                        // closes.
                        ActivityRouteManager.this.reset();
                    }
                }
            });
        }
    }

    /**
     * Returns true when it started a navigation and false when it refused. Example: while the
     * state is BUSY from an earlier hybrid page, a call returns false and opens nothing; with FREE
     * and an app URI, routing starts and it returns true before the target activity exists.
     */
    public boolean openUrl(Activity activity, String url) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;)Z", this, activity, url)).booleanValue();
        }
        // Refuses a missing or finishing activity, a null or empty url, or a gate that is not
        // FREE.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url) || getState() != TargetConsumerEnum.FREE) {
            return false;
        }
        // URLs that the app router does not claim go to the hybrid browser instead.
        if (!UrlRouter.isAppUri(Uri.parse(url))) {
            openHybrid(activity, url);
        } else {
            UrlRouter.openUrlWithCallback(activity, url, new RouterCallback() {
                public static transient volatile FlashChange $flashChange = null;
                public static final long serialVersionUID = 2546727941439307943L;

                @Override
                public void afterOpen(Context context, Uri uri) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("afterOpen.(Landroid/content/Context;Landroid/net/Uri;)V", this, context, uri);
                    }
                }

                @Override
                public boolean beforeOpen(Context context, Uri uri) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        return ((Boolean) flashChange2._access$dispatch("beforeOpen.(Landroid/content/Context;Landroid/net/Uri;)Z", this, context, uri)).booleanValue();
                    }
                    // WAIT tells the lifecycle handler to record the next created activity, whose
                    // destruction later resets the gate.
                    ActivityRouteManager.changeState(ActivityRouteManager.this, TargetConsumerEnum.WAIT);
                    return false;
                }

                @Override
                public void error(Context context, Uri uri, Throwable throwable) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("error.(Landroid/content/Context;Landroid/net/Uri;Ljava/lang/Throwable;)V", this, context, uri, throwable);
                    } else {
                        // A routing failure frees the gate at once, because no routed activity
                        // will be created to trigger the reset.
                        ActivityRouteManager.this.reset();
                    }
                }

                @Override
                public void notFound(Context context, Uri uri) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("notFound.(Landroid/content/Context;Landroid/net/Uri;)V", this, context, uri);
                    }
                }
            });
        }
        return true;
    }

    /**
     * Returns the gate to FREE and forgets the recorded activity. It is called when the hybrid
     * page finishes, when routing fails, and when the recorded activity is destroyed.
     */
    public void reset() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.()V", this);
            return;
        }
        setState(TargetConsumerEnum.FREE);
        this.activity = null;
    }

    /**
     * Records the activity whose destruction should free the gate; the lifecycle handler calls
     * this while the state is WAIT.
     */
    public void setActivity(Activity activity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/app/Activity;)V", this, activity);
        } else {
            this.activity = activity;
        }
    }
}
