/*
 * Polls for the location every 12 seconds on the main looper while the app is in the foreground.
 * startLocation stores the scene and listener, registers the lifecycle hooks once, requests a
 * location immediately and queues a delayed WHAT_LOCATION message. Each message requests again and
 * queues the next one. Entering the background clears the queue, and the next activity start
 * restarts it. release clears and nulls the handler, which ends polling for good.
 */
package ctrip.android.map.adapter.location;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.map.adapter.externalapi.CAdapterMapLocationApiProvider;
import ctrip.foundation.FoundationContextHolder;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
class CAdapterMapLocationTimer {

    // Gap in milliseconds between rounds, counted from when a round is issued, not from when its
    // result arrives.
    private static final int CALL_LOCATION_INTERVAL_TIME = 12000;//轮询调用定位接口间隔时间
    // Passed to the provider as the timeout of each request, in milliseconds.
    private static final int LOCATION_TIME_OUT = 5000;//每次定位超时时间

    private static final int WHAT_LOCATION = 1;

    // Makes lifecycle registration a one-time step for each timer.
    private boolean mHasRegisterAppLifecycle;
    // Set by the background listener and cleared by the next activity start, which also restarts
    // polling.
    private boolean mIsAppEnterBackground;
    // Bound to the main looper, so the polling loop calls doLocation on the main thread.
    private Handler mTimerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Once release has nulled the field, a message being handled does not reschedule.
            if (mTimerHandler == null) {
                return;
            }
            switch (msg.what) {
                case WHAT_LOCATION:
                    doLocation();
                    // Reschedules itself, so the loop runs until its messages are removed.
                    mTimerHandler.sendEmptyMessageDelayed(WHAT_LOCATION, CALL_LOCATION_INTERVAL_TIME);
                    break;
            }
        }
    };
    private String mCurrentBiztypeScene;
    private OnGetLocationListener mLocationListener;
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallback;

    /*package*/ void startLocation(String biztypeScene, OnGetLocationListener listener) {
        mLocationListener = listener;
        mCurrentBiztypeScene = biztypeScene;
        registerAppLifecycleListener();
        // A second call replaces the listener and scene and restarts the cycle.
        reStartLocation();
    }

    /*package*/ void reStartLocation() {
        if (mTimerHandler != null) {
            // Requests at once, clears pending messages so only one tick is queued, then schedules
            // it; a restart at 0 s polls at 0, 12 and 24 s.
            doLocation();
            stopLocationTimer();
            mTimerHandler.sendEmptyMessageDelayed(WHAT_LOCATION, CALL_LOCATION_INTERVAL_TIME);
        }
    }

    /*package*/ void stopLocationTimer() {
        if (mTimerHandler != null) {
            // A null token removes every message and callback on this handler.
            mTimerHandler.removeCallbacksAndMessages(null);
        }
    }

    /*package*/ void release() {
        if (mTimerHandler != null) {
            stopLocationTimer();
            // With the handler null, reStartLocation and handleMessage do nothing, so polling
            // cannot resume.
            mTimerHandler = null;
        }
        if (mActivityLifecycleCallback != null) {
            mIsAppEnterBackground = false;
            FoundationContextHolder.getApplication().unregisterActivityLifecycleCallbacks(mActivityLifecycleCallback);
        }
    }

    private void registerAppLifecycleListener() {
        if (mHasRegisterAppLifecycle) return;
        mHasRegisterAppLifecycle = true;

        FoundationContextHolder.addOnAppEnterBackgroundListener(new FoundationContextHolder.OnAppEnterBackgroundListener() {
            @Override
            public void onAppEnterBackground() {
                // Set before stopping so that the next onActivityStarted knows to restart.
                mIsAppEnterBackground = true;
                stopLocationTimer();
            }
        });
        mActivityLifecycleCallback = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Only the first activity start after going to the background restarts polling;
                // later starts see the flag already cleared.
                if (mIsAppEnterBackground) {
                    mIsAppEnterBackground = false;
                    reStartLocation();
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        };
        FoundationContextHolder.getApplication().registerActivityLifecycleCallbacks(mActivityLifecycleCallback);
    }

    private void doLocation() {

        //在后台不进行定位
        if (FoundationContextHolder.getActivityCount() < 1) {
            if (mLocationListener != null) {
                mLocationListener.onGetLocationResult(null, " app is in the background when Location");
            }
            return;
        }

        int locationPermissionStatus = PermissionChecker.checkSelfPermission(FoundationContextHolder.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        // Only PERMISSION_DENIED stops here; other statuses such as PERMISSION_DENIED_APP_OP go on
        // to request.
        if (locationPermissionStatus == PermissionChecker.PERMISSION_DENIED) {
            if (mLocationListener != null) {
                mLocationListener.onGetLocationResult(null, "No location permission");
            }
            return;
        }

        // Uses the scene from the latest startLocation; results go to whichever listener is
        // current when they arrive.
        CAdapterMapLocationApiProvider.startLocating(mCurrentBiztypeScene, LOCATION_TIME_OUT, new CAdapterMapLocationApiProvider.OnLocationResultCallback() {
            @Override
            public void onLocationSuccess(CTCoordinate2D coordinate2D) {
                if (mLocationListener != null) mLocationListener.onGetLocationResult(coordinate2D, null);
            }

            @Override
            public void onLocationFail(String errorMsg) {
                if (mLocationListener != null) mLocationListener.onGetLocationResult(null, errorMsg);
            }
        });
    }

    // A success passes a coordinate with a null message; a failure passes a null coordinate with a
    // message.
    interface OnGetLocationListener {
        void onGetLocationResult(CTCoordinate2D coordinate2D, String errorMsg);
    }
}
