/*
 * Registers activity lifecycle callbacks that give each supported page the hitch callback accepts
 * a CTMonitorHitchViewModel, initialize it once, and wrap the page window's callback to watch
 * touches. Resume and pause switch the view model's counting on and off. The window proxy marks
 * down and move touches as the user's and times each touch dispatch, so that slow ups are reported
 * as click blocks.
 */
package ctrip.business.performance;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Window;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import ctrip.business.performance.config.CTMonitorHitchConfig;
import ctrip.business.performance.data.CTMonitorBlockEvent;
import ctrip.business.performance.hitch.CTMonitorHitchViewModel;
import ctrip.foundation.ActivityLifecycleCallbacksImpl;
import ctrip.foundation.util.PerformanceUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * 页面卡顿检测: each page that the config lets in gets a CTMonitorHitchViewModel, which counts its frames while the
 * page is in front; touches on the page mark scrolls as the user's, and a click whose handling blocks the main thread
 * longer than the click block time is handed to the view model.
 */
public class CTMonitorHitchModule implements CTMonitorModule {

    private final CTMonitorHitchConfig mConfig;

    private final ActivityLifecycleCallbacksImpl mCallbacks = new ActivityLifecycleCallbacksImpl() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            CTMonitorHitchConfig.HitchCallback callback = mConfig.getHitchCallback();
            // Unsupported pages are skipped; when a hitch callback is set it can turn detection
            // off per page, and without one every supported page is watched.
            if (!CTMonitorUtils.isSupport(activity) || (callback != null && !callback.isPageEnableDetect(activity))) {
                return;
            }
            CTMonitorHitchViewModel viewModel = getViewModel(activity);
            viewModel.setActivityName(activity.getClass().getName());
            viewModel.activityCreate();
            // The view model lives in the activity's ViewModelStore, so init and the window
            // wrapping happen once per view model, while activityCreate above runs on every
            // creation.
            if (!viewModel.isInit()) {
                viewModel.init(activity, mConfig);
                watchTouch(activity.getWindow(), viewModel);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            CTMonitorHitchViewModel viewModel = findViewModel(activity);
            if (viewModel != null) {
                viewModel.activityResume();
                viewModel.setStart(true);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            CTMonitorHitchViewModel viewModel = findViewModel(activity);
            if (viewModel != null) {
                viewModel.setStart(false);
            }
        }
    };

    public CTMonitorHitchModule(CTMonitorHitchConfig config) {
        this.mConfig = config;
    }

    @Override
    public void start() {
        CTMonitorContext.getApplication().registerActivityLifecycleCallbacks(mCallbacks);
    }

    @Override
    public void stop() {
        CTMonitorContext.getApplication().unregisterActivityLifecycleCallbacks(mCallbacks);
    }

    private static CTMonitorHitchViewModel getViewModel(Activity activity) {
        // The cast relies on isSupport having confirmed a ViewModelStoreOwner; get returns the
        // existing view model or creates one.
        return new ViewModelProvider((ViewModelStoreOwner) activity).get(CTMonitorHitchViewModel.class);
    }

    private static CTMonitorHitchViewModel findViewModel(Activity activity) {
        if (!CTMonitorUtils.isSupport(activity)) {
            return null;
        }
        CTMonitorHitchViewModel viewModel = getViewModel(activity);
        // A page rejected at creation gets an empty, uninitialized view model from get, so resume
        // and pause leave it alone.
        return viewModel.isInit() ? viewModel : null;
    }

    private void watchTouch(Window window, CTMonitorHitchViewModel viewModel) {
        Window.Callback original = window.getCallback();
        if (original == null) {
            return;
        }
        // A dynamic proxy forwards every Window.Callback method to the original and inspects only
        // dispatchTouchEvent.
        window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, (proxy, method, args) -> {
                    boolean touch = "dispatchTouchEvent".equals(method.getName());
                    // Non-touch calls get action -1, which matches none of the checks below.
                    int action = touch ? ((MotionEvent) args[0]).getActionMasked() : -1;
                    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                        viewModel.setInTouchMode();
                    }
                    long startTime = System.currentTimeMillis();
                    long start = SystemClock.uptimeMillis();
                    Object result;
                    try {
                        result = method.invoke(original, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper so callers see the exception the original
                        // callback threw.
                        throw e.getCause();
                    }
                    long cost = SystemClock.uptimeMillis() - start;
                    // Only an up counts as a click, and a click block time of 0 turns the check
                    // off; with 300 ms, an up whose handling takes 450 ms gives an event with
                    // blockTime 450 and the wall-clock start time.
                    if (action == MotionEvent.ACTION_UP && mConfig.getClickBlockTime() > 0
                            && cost > mConfig.getClickBlockTime()) {
                        CTMonitorBlockEvent event = new CTMonitorBlockEvent();
                        event.startTime = startTime;
                        event.blockTime = cost;
                        event.thransactionID = PerformanceUtil.thransactionID;
                        viewModel.onClickBlock(event);
                    }
                    return result;
                }));
    }
}
