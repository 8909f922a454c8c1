/*
 * Tracks live activities in two parallel stacks, one of Activity objects and one of names. Both
 * are pushed together on creation and trimmed on destruction, so a position in one stack always
 * refers to the same activity in the other. A name is the FlutterActivityIdHolder id, a
 * "crn?module=...&page=..." string built from the CRNBaseActivity URL, or the class name. The
 * navigation helpers search the name stack, resolving aliases through UrlRouter, and finish
 * activities from the top by popping both stacks in step.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.base.core.FlutterActivityIdHolder;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.PageParamUtil;

import ctrip.android.reactnative.CRNBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public final class ActivityStackTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Index i here and in nameStack describe the same activity, so every push or pop must touch
     * both stacks.
     */
    private Stack<Activity> activityStack = new Stack<>();
    private Stack<String> nameStack = new Stack<>();

    public static ActivityStackTracker getInstance() {
        return ActivityStackTracker.InstanceHolder.instance;
    }

    public Stack<String> getNameStack() {
        return nameStack;
    }

    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        this.activityStack.push(activity);
        if (activity instanceof FlutterActivityIdHolder) {
            String flutterActivityId = ((FlutterActivityIdHolder)activity).getFlutterActivityId();
            this.nameStack.push(flutterActivityId);
        } else if (activity instanceof CRNBaseActivity) {//将不同的栈进行统一拿：activityName
            CRNBaseActivity crnBaseActivity = (CRNBaseActivity) activity;
            String initialPage = PageParamUtil.getInitialPage(crnBaseActivity.mCRNURL.urlStr);
            String crnActivityId = "crn?module=" + crnBaseActivity.mCRNURL.getProductName() + "&page=" + initialPage;
            this.nameStack.push(crnActivityId);
        } else {
            this.nameStack.push(activity.getClass().getName());
        }
        Log.e("TJActivityStackLifecycle", "push search : " + nameStack.search(activity) + "activityName : " + activity.getClass().getName());
    }

    public void onActivityStarted(@NonNull Activity activity) {
    }

    public void onActivityResumed(@NonNull Activity activity) {
    }

    public void onActivityPaused(@NonNull Activity activity) {
    }

    public void onActivityStopped(@NonNull Activity activity) {
    }

    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    public void onActivityDestroyed(@NonNull Activity activity) {
        try {
            int activityIndex = activityStack.indexOf(activity);

            if (activityIndex >= 0 && activityIndex < activityStack.size()) {
                // Removing by position keeps the two stacks aligned even when names repeat.
                // nameStack.remove(activityIndex) picks the int overload, so it deletes by index,
                // not by value.
                if (activityIndex < activityStack.size() && activityIndex < this.nameStack.size()) {
                    activityStack.remove(activityIndex);
                    nameStack.remove(activityIndex);
                } else {
                    // Removes by object and by the rebuilt name; Vector.remove(Object) drops the
                    // first, lowest matching name.
                    activityStack.remove(activity);
                    removeActivityName(activity);
                }
            } else {
                activityStack.remove(activity);
                removeActivityName(activity);
            }
        } catch (Exception e) {
            Log.e("TJActivityStackLifecycle", "onActivityDestroyed error: " + e.getMessage(), e);
            // Retries removal by object and name after any exception, so the destroyed activity
            // does not stay tracked.
            try {
                activityStack.remove(activity);
                removeActivityName(activity);
            } catch (Exception fallbackError) {
                Log.e("TJActivityStackLifecycle", "onActivityDestroyed fallback error: " + fallbackError.getMessage(), fallbackError);
            }
        }
        try {
            Log.e("TJActivityStackLifecycle", "pop search : " + findActivityIndex(activity.getClass().getName()) + "activityName : " + activity.getClass().getName());
        } catch (Exception searchError) {
            Log.e("TJActivityStackLifecycle", "search error: " + searchError.getMessage(), searchError);
        }
    }

    private void removeActivityName(@NonNull Activity activity) {
        try {
            if (activity instanceof FlutterActivityIdHolder) {
                String flutterActivityId = ((FlutterActivityIdHolder)activity).getFlutterActivityId();
                nameStack.remove(flutterActivityId);
            } else if (activity instanceof CRNBaseActivity) {
                CRNBaseActivity crnBaseActivity = (CRNBaseActivity) activity;
                // Without a URL the CRN name cannot be rebuilt, so the class name is removed
                // instead.
                if (crnBaseActivity.mCRNURL != null && crnBaseActivity.mCRNURL.urlStr != null) {
                    String initialPage = PageParamUtil.getInitialPage(crnBaseActivity.mCRNURL.urlStr);
                    String crnActivityId = "crn?module=" + crnBaseActivity.mCRNURL.getProductName() + "&page=" + initialPage;
                    nameStack.remove(crnActivityId);
                } else {
                    nameStack.remove(activity.getClass().getName());
                }
            } else {
                nameStack.remove(activity.getClass().getName());
            }
        } catch (Exception e) {
            Log.e("TJActivityStackLifecycle", "removeActivityName error: " + e.getMessage(), e);
        }
    }

    /**
     * 查找activityName（或aliasMap中对应的别名）在栈中的位置
     *
     * @param activityName Activity名称
     * @return Activity在栈中的位置
     */
    public int findActivityIndex(String activityName) {
        int index;

        // The result is Stack.search's 1-based distance from the top (1 means top) or -1 when
        // absent. An alias mapped to an empty string is ignored, and the original name is
        // searched.
        if (UrlRouter.getAliasMap() != null && !UrlRouter.getAliasMap().isEmpty()) {
            if (UrlRouter.getAliasMap().containsKey(activityName)) {
                String aliasName = UrlRouter.getAliasMap().get(activityName);
                if (!TextUtils.isEmpty(aliasName)) {
                    index = nameStack.search(aliasName);
                } else {
                    index = nameStack.search(activityName);
                }
            } else {
                index = nameStack.search(activityName);
            }
        } else {
            index = nameStack.search(activityName);
        }
        return index;
    }

    /**
     * 查找到目标Activity
     *
     * @param activityName Activity名称
     * @return 是否pop成功
     */
    public boolean popToActivity(String activityName) {
        // Resolves the alias first so the pop loop compares against the name that was actually
        // pushed.
        if (UrlRouter.getAliasMap() != null && !UrlRouter.getAliasMap().isEmpty()) {
            if (UrlRouter.getAliasMap().containsKey(activityName)) {//如果aliasMap中包含该activityName
                String aliasName = UrlRouter.getAliasMap().get(activityName);//则取出对应的值
                if (!TextUtils.isEmpty(aliasName)) {//判断值非空后
                    activityName = aliasName;//再替换
                }
            }
        }
        //接着判断这个activityName在不在栈中，没找到直接return false
        int index = findActivityIndex(activityName);

        // 如果栈中不存在目标activity，则直接返回
        if (index < 0) return false;
        // 循环pop直到栈顶为目标activity
        while (!nameStack.peek().equals(activityName)) {
            // Example: names [Main, List, Detail] bottom to top with target List. The search gives
            // 2, one pass pops Detail and finishes its activity, then List is on top and true is
            // returned.
            Log.e("TJActivityStackLifecycle", "popTargetActivity activityName : " + nameStack.pop());//这里先pop掉activityName
            activityStack.pop().finish();//然后pop掉activity并销毁
        }
        return true;
    }

    public List<String> getActivityNames() {
        // Returns null, not an empty list, when nothing is tracked; otherwise a copy ordered
        // bottom to top.
        if (nameStack.size() <= 0) {
            return null;
        }
        return new ArrayList<>(nameStack);
    }

    public void finishTopActivities(int count) {
        if (nameStack.size() < 2) {
            return;
        }
        if (count < 1) {
            return;
        }
        // The bottom activity is never finished because count is capped at size - 1. For example,
        // with 4 tracked and count 10, only the top 3 are popped and finished.
        int front = nameStack.size() - 1;
        if (count >= nameStack.size()) {
            count = front;
        }
        for (int index = 0; index < count; index++) {
            if (front <= 0) {
                return;
            }
            Activity activity = activityStack.pop();
            nameStack.pop();
            activity.finish();
            --front;
        }

    }

    private static class InstanceHolder {
        /**
         * Holder-class initialization creates the instance on the first getInstance() call, and
         * JVM class-init locking runs that creation only once.
         */
        private static final ActivityStackTracker instance = new ActivityStackTracker();
    }
}
