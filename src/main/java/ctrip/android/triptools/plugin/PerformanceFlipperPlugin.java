/*
 * Samples app performance once per second while profiling is on and streams it to a Flipper
 * desktop plugin, along with page, foreground and monitor events. runBusiness stops any earlier
 * session and restarts sampling when the stored "enable" flag is true, which is the default when
 * nothing is stored. It also registers desktop commands that read, set and persist that flag.
 * start and stop are guarded by isProfiling, so each acts only on a real state change; together
 * they own the interval timer and the lifecycle, foreground and monitor listener registrations.
 * Frame overruns are collected per activity in HitchViewModel on a dedicated handler thread and
 * drained into each one-second sample through activeHitchViewModel.
 */
package ctrip.android.triptools.plugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.FrameMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.flipper.core.FlipperConnection;
import com.facebook.flipper.core.FlipperObject;

import ctrip.android.triptools.business.ITripToolsPlugin;
import ctrip.android.triptools.util.FlipperForegroundCallbacks;
import ctrip.business.performance.CTMonitor;
import ctrip.business.performance.CTMonitorEventListener;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.CpuUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

@ProguardKeep
public final class PerformanceFlipperPlugin extends ITripToolsPlugin {
    private static final String PLUGIN_ID = "CTNativeProfileFlipperPlugin";

    private static final String HITCH_TAG = "HitchTag";

    /**
     * Set on each runBusiness; every send goes through it and is skipped while it is null.
     */
    private FlipperConnection currentConnection;

    private static final String PLUGIN_METHOD_PERFORMANCE_INFO = "immediately_appSendCommonPerformanceInfo";

    private static final String PLUGIN_METHOD_WARNING_MESSAGE = "immediately_appSendEventWarningMessage";

    private static final String PLUGIN_METHOD_SYNC_STATUS = "desktopSendSyncProfileStatus";

    private static final String PLUGIN_METHOD_SET_START = "desktopSendSetProfileStart";

    private static final String PLUGIN_METHOD_SET_STOP = "desktopSendSetProfileStop";

    /**
     * True between a successful start and the next stop. compareAndSet on it makes repeated start
     * or stop calls no-ops, and the sync-status command reports its value.
     */
    private AtomicBoolean isProfiling = new AtomicBoolean(false);

    /**
     * ViewModel of the activity currently in front while profiling; the timer thread reads it and
     * the lifecycle callbacks replace or clear it.
     */
    private HitchViewModel activeHitchViewModel;

    /**
     * Subscription to the one-second sampling timer, disposed and cleared in stop.
     */
    private Disposable disposable;

    /**
     * Each register flag records whether its listener is currently registered, so stop removes it
     * once and a later start can add it again.
     */
    private boolean registerActivityLifecycleCallback;

    /**
     * Started in the constructor; its looper backs dispatchHandler, on which frame-metrics
     * callbacks are delivered.
     */
    private final HandlerThread handlerThread = new HandlerThread("PFlipperThread");

    private Handler dispatchHandler;

    /*
     页面统计记录当前可见Activity卡顿数据
     */
    public final static class HitchViewModel extends ViewModel {
        /**
         * One frame at 60 Hz in nanoseconds, used as the per-frame budget until start reads the
         * display refresh rate.
         */
        private static final long DEFAULT_FRAME_NANOS = 16666666L;

        /**
         * Null until the first start, then cached for the life of this ViewModel, so support is
         * judged only from the window state at that first call.
         */
        private Boolean isSupport;

        private Window.OnFrameMetricsAvailableListener listener;

        /**
         * Milliseconds of frame overrun, summed on the frame-metrics handler thread and read then
         * reset by getPerformanceData on the timer thread.
         */
        private volatile long hitchMs;

        private long systemFrameNanos = DEFAULT_FRAME_NANOS;

        private boolean start;

        /**
         * Attaches the frame listener to the activity's window, with callbacks delivered on the
         * given handler. If tracking is already on, it is stopped first so the same listener is
         * never added twice. Below Android S the budget comes from the refresh rate: 60 Hz gives
         * 1000000000 / 60 = 16666666 ns and 90 Hz gives 11111111 ns. From S on, each frame reports
         * its own deadline instead.
         */
        public synchronized void start(Activity activity, Handler handler) {
            Log.d(PLUGIN_ID, "start: " + activity.getClass().getSimpleName());
            if (isSupport == null) {
                isSupport = isFrameMetricsSupport(activity);
            }
            if (!isSupport()) return;
            if (start) {
                stop(activity);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                int refreshRate = (int) activity.getWindowManager().getDefaultDisplay().getRefreshRate();
                systemFrameNanos = 1000000000L / refreshRate;
            }
            // Created once and reused, so stop removes the exact object that was added.
            if (listener == null) {
                listener = new Window.OnFrameMetricsAvailableListener() {
                    @Override
                    public final void onFrameMetricsAvailable(Window window, android.view.FrameMetrics frameMetrics, int i2) {
                        recordFrameInfo(frameMetrics);
                    }
                };
            }
            activity.getWindow().addOnFrameMetricsAvailableListener(listener, handler);
            start = true;
        }

        public synchronized void stop(Activity activity) {
            Log.d(PLUGIN_ID, "stop: " + activity.getClass().getSimpleName());
            // Nothing to remove when tracking was never started or frame metrics are unsupported.
            if (!start || !isSupport()) return;
            if (listener != null) {
                activity.getWindow().removeOnFrameMetricsAvailableListener(listener);
            }
            start = false;
        }

        /**
         * Adds how far a frame ran past its budget, in whole milliseconds. Example: a 30000000 ns
         * frame against a 16666666 ns budget gives 13333334 / 1000000 = 13 ms, which is added.
         * Frames within budget give zero or less and are skipped, as is any overrun of 5000 ms or
         * more.
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        private void recordFrameInfo(android.view.FrameMetrics fm) {
            long intervalNs;
            long limitNs;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                intervalNs = fm.getMetric(FrameMetrics.TOTAL_DURATION);
                limitNs = fm.getMetric(FrameMetrics.DEADLINE);
            } else {
                intervalNs = fm.getMetric(FrameMetrics.TOTAL_DURATION);
                limitNs = systemFrameNanos;
            }
            long limitMs = (intervalNs - limitNs) / 1000000L;
            if (limitMs >= 1L && 4999L >= limitMs) {
                hitchMs += limitMs;
            }
        }

        private boolean isSupport() {
            // FrameMetrics needs API 24 (N), so support also depends on the running version.
            return isSupport != null && isSupport && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        }

        /**
         * Returns the accumulated overrun in seconds under "drawHitchRate" and resets the total,
         * so each timer tick reports only what built up since the previous read; 250 ms gives
         * 0.25.
         */
        public Map getPerformanceData() {
            long hitchMsTemp = hitchMs;
            hitchMs = 0;
            return Collections.singletonMap("drawHitchRate", hitchMsTemp / 1000.0f);
        }

        /**
         * Frame metrics are attempted only on a window that exists and already has a decor view
         * (peekDecorView does not create one). The window must also be hardware accelerated, by
         * its current flags or by the activity's manifest flags. A failed lookup of the activity's
         * own component is logged and treated as unsupported.
         */
        private boolean isFrameMetricsSupport(Activity activity) {
            Window window = activity.getWindow();
            if (window == null) {
                return false;
            }
            if (window.peekDecorView() == null) {
                return false;
            }
            if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) != 0) {
                return true;
            }
            try {
                if ((activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).flags
                        & ActivityInfo.FLAG_HARDWARE_ACCELERATED) != 0) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("Chrome", "getActivityInfo(self) should not fail");
            }
            return false;
        }
    }

    /**
     * Lazy holder: the shared instance, and with it its handler thread, is created on the first
     * getInstance call.
     */
    private static final class HOLDER {
        private static final PerformanceFlipperPlugin INSTANCE = new PerformanceFlipperPlugin();
    }

    public final static PerformanceFlipperPlugin getInstance() {
        return HOLDER.INSTANCE;
    }

    /**
     * The thread must be started before getLooper so the handler has a looper to bind to; each
     * instance built here starts its own thread.
     */
    public PerformanceFlipperPlugin() {
        handlerThread.start();
        dispatchHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Returns one HitchViewModel per activity, stored under HITCH_TAG in that activity's
     * ViewModelStore, so repeated calls for the same activity return the same instance and its
     * accumulated state. Activities that are not a ComponentActivity, and null, yield null and are
     * not tracked.
     */
    public HitchViewModel getHitchViewModel(Activity activity) {
        if (activity instanceof ComponentActivity) {
            ComponentActivity componentActivity = (ComponentActivity) activity;
            ViewModelProvider provider = new ViewModelProvider(componentActivity);
            return provider.get(HITCH_TAG, HitchViewModel.class);
        }
        return null;
    }

    @Override
    public void runBusiness(FlipperConnection connection) {
        Log.e(PLUGIN_ID, "runBusiness");
        // Ends any session from an earlier connection before switching, so start below begins with
        // a fresh timer and fresh registrations.
        stop();
        currentConnection = connection;
        boolean status = CTKVStorage.getInstance().getBoolean(PLUGIN_ID, "enable", true);
        if (status) {
            start();
        }
        //同步当前性能监测开关状态
        if (connection != null) {
            // Replies with whether sampling is running, so the desktop can show the switch state.
            connection.receive(PLUGIN_METHOD_SYNC_STATUS, (flipperObject, flipperResponder) -> {
                FlipperObject.Builder statusObject = new FlipperObject.Builder();
                statusObject.put("inProfiling", isProfiling.get());
                if (flipperResponder != null) {
                    FlipperResponderKt.commonSuccess(flipperResponder, statusObject.build());
                }
            });
        }
        if (connection != null) {
            // Already running counts as success. Otherwise the flag is persisted before start, so
            // a failed write starts nothing and returns an error.
            connection.receive(PLUGIN_METHOD_SET_START, (flipperObject, flipperResponder) -> {
                if (isProfiling.get()) {
                    if (flipperResponder != null) {
                        FlipperResponderKt.commonSuccess(flipperResponder, null);
                    }
                    return;
                }
                if (CTKVStorage.getInstance().setBoolean(PLUGIN_ID, "enable", true)) {
                    start();
                    if (flipperResponder != null) {
                        FlipperResponderKt.commonSuccess(flipperResponder, null);
                    }
                } else {
                    if (flipperResponder != null) {
                        FlipperResponderKt.commonError(flipperResponder, "KV写入失败");
                    }
                }
            });
        }
        if (connection != null) {
            // Mirror of the start command: already stopped counts as success, and stop runs only
            // after false is persisted, so the next connection will not auto-start.
            connection.receive(PLUGIN_METHOD_SET_STOP, (flipperObject, flipperResponder) -> {
                if (!isProfiling.get()) {
                    if (flipperResponder != null) {
                        FlipperResponderKt.commonSuccess(flipperResponder, null);
                    }
                    return;
                }
                if (CTKVStorage.getInstance().setBoolean(PLUGIN_ID, "enable", false)) {
                    stop();
                    if (flipperResponder != null) {
                        FlipperResponderKt.commonSuccess(flipperResponder, null);
                    }
                } else {
                    if (flipperResponder != null) {
                        FlipperResponderKt.commonError(flipperResponder, "KV写入失败");
                    }
                }
            });
        }
    }

    /**
     * Begins a session only on the false-to-true transition of isProfiling. It starts the
     * one-second timer and begins hitch tracking on the current activity if that activity is a
     * ComponentActivity. It then registers the lifecycle, foreground and monitor listeners once
     * each.
     */
    private final void start() {
        if (!this.isProfiling.compareAndSet(false, true)) {
            Log.d(PLUGIN_ID, "start block");
            return;
        }
        Log.d(PLUGIN_ID, "start");
        // Observable.interval emits on RxJava's computation scheduler by default, so each sample
        // is built off the main thread.
        disposable = Observable.interval(1, TimeUnit.SECONDS).subscribe(it -> {
            JSONObject data = new JSONObject();
            final CpuUtils.CpuInfo cpuInfo = CpuUtils.getCpuInfoFromShell();
            // An invalid CPU reading and a zero ratio both report 0.0.
            if (cpuInfo != CpuUtils.CpuInfo.INVALID && cpuInfo.appCpuRatio != 0.0) {
                data.put("cpuRate",cpuInfo.appCpuRatio);
            } else {
                data.put("cpuRate", 0.0);
            }
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            Debug.getMemoryInfo(info);
            //use totalPss represent App total consumption
            data.put("curAppUsedMem", convertKBToMB(info.getTotalPss()));
            Object manager = FoundationContextHolder.context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager instanceof ActivityManager) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                ((ActivityManager) manager).getMemoryInfo(memoryInfo);
                //memoryInfo.availMem 表示当前系统可用内存
                //memoryInfo.totalMem 表示总内存空间,进一步可以计算出手机总内存大小
                data.put("avaiableMem", convertByteToMB(memoryInfo.availMem));
                data.put("totalMem", convertByteToMB(memoryInfo.totalMem));
                // The timestamp and the hitch data below are added only when the activity manager
                // is available.
                data.put("timestamp", currentTs());
                // Copied into a local so the null check and the call use the same reference, even
                // if a lifecycle callback on another thread replaces or clears the field in
                // between.
                HitchViewModel activeHitchViewModel1 = activeHitchViewModel;
                Map hitchRateMap = activeHitchViewModel1 != null ? activeHitchViewModel1.getPerformanceData() : null;
                if (hitchRateMap != null && !hitchRateMap.isEmpty()) {
                    for (Map.Entry entry2 : (Set<Map.Entry>) hitchRateMap.entrySet()) {
                        data.put((String) entry2.getKey(), entry2.getValue());
                    }
                }
            }
            FlipperObject message = new FlipperObject(data);
            if (currentConnection != null) {
                currentConnection.send(PLUGIN_METHOD_PERFORMANCE_INFO, message);
            }
        });
        // Covers an activity already in front when profiling starts, since the lifecycle callback
        // registered below only fires on later resumes.
        Activity activity = FoundationContextHolder.getCurrentActivity();
        HitchViewModel hitchViewModel = getHitchViewModel(activity);
        if (hitchViewModel != null) {
            hitchViewModel.start(activity, dispatchHandler);
            activeHitchViewModel = hitchViewModel;
        }
        if (!registerActivityLifecycleCallback) {
            FoundationContextHolder.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallback);
            registerActivityLifecycleCallback = true;
        }
        if (!registerForegroundCallback) {
            FlipperForegroundCallbacks.get().addListener(foregroundCallback);
            registerForegroundCallback = true;
        }
        if (!registerPerformanceEvent) {
            CTMonitor.addEventListener(performanceEvent);
            registerPerformanceEvent = true;
        }
    }

    @Override
    public void onDisconnect() {
        Log.e(PLUGIN_ID, "onDisconnect");
        super.onDisconnect();
        stop();
    }

    private final void stop() {
        // Ends a session only on the true-to-false transition. Disposing the timer stops sampling;
        // each listener is removed only if its flag says it was added, and the flag is reset so
        // start can add it again.
        if (!this.isProfiling.compareAndSet(true, false)) {
            Log.d(PLUGIN_ID, "stop block");
            return;
        }
        Log.d(PLUGIN_ID, "stop");

        final Disposable disposable1 = disposable;
        if (disposable1 != null) {
            disposable1.dispose();
        }
        disposable = null;
        activeHitchViewModel = null;
        if (registerActivityLifecycleCallback) {
            FoundationContextHolder.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallback);
            registerActivityLifecycleCallback = false;

            // Also detaches the frame listener from the current activity, since no pause callback
            // reaches it once the lifecycle callbacks are unregistered.
            Activity activity = FoundationContextHolder.getCurrentActivity();
            HitchViewModel hitchViewModel = getHitchViewModel(activity);
            if (hitchViewModel != null) {
                hitchViewModel.stop(activity);
                activeHitchViewModel = null;
            }
        }
        if (registerForegroundCallback) {
            FlipperForegroundCallbacks.get().removeListener(foregroundCallback);
            registerForegroundCallback = false;
        }
        if (registerPerformanceEvent) {
            CTMonitor.removeEventListener(performanceEvent);
            registerPerformanceEvent = false;
        }
    }

    /**
     * Rounds to the nearest whole MB: 153600 KB gives 150, and 1536 KB gives 1.5, which rounds to
     * 2.
     */
    private int convertKBToMB(double foo) {
        double convertKBToMBFloat = foo / 1024.0;
        double convertKBToMB = Math.round(convertKBToMBFloat);
        return (int) convertKBToMB;
    }

    /**
     * Divides by 1024 twice and rounds, so 3221225472 bytes gives 3072.
     */
    private int convertByteToMB(double foo) {
        double convertByteToMBFloat = foo / 1024.0 / 1024.0;
        double convertByteToMB = Math.round(convertByteToMBFloat);
        return (int) convertByteToMB;
    }

    /**
     * Wraps an event as eventType, optional eventData and timestamp, then sends it on the current
     * connection; it is dropped when there is none. JSON errors are rethrown unchecked.
     */
    private void sendEvent(String eventType, JSONObject data) {
        try {
            JSONObject event = new JSONObject();
            event.put("eventType", eventType);
            if (data != null) {
                event.put("eventData", data);
            }
            event.put("timestamp", currentTs());
            FlipperObject message = new FlipperObject(event);
            if (currentConnection != null) {
                currentConnection.send(PLUGIN_METHOD_WARNING_MESSAGE, message);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Whole seconds since the epoch as a string; integer division drops the milliseconds, so 12345
     * ms gives "12".
     */
    private String currentTs() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private boolean registerForegroundCallback;
    /**
     * Reports app foreground and background transitions as events while profiling; added in start
     * and removed in stop.
     */
    private final FlipperForegroundCallbacks.Listener foregroundCallback = new FlipperForegroundCallbacks.Listener() {
        @Override
        public void onBecameForeground() {
            sendEvent("event_enter_foreground", null);
        }

        @Override
        public void onBecameBackground() {
            sendEvent("event_enter_background", null);
        }
    };

    private boolean registerPerformanceEvent;
    /**
     * Forwards every CTMonitor event under its own name, copying the map into JSON; keys must be
     * Strings or the cast throws.
     */
    private final CTMonitorEventListener performanceEvent = new CTMonitorEventListener() {
        @Override
        public void onEvent(String eventName, Map eventValue) {
            JSONObject eventData = new JSONObject();
            for (Map.Entry entry : ((Map<?, ?>) eventValue).entrySet()) {
                try {
                    eventData.put((String) entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            sendEvent(eventName, eventData);
        }
    };

    /**
     * Resume reports the page as shown and makes its HitchViewModel the active one. Pause reports
     * it hidden, detaches its frame listener and clears the active model, so overruns are counted
     * only for the page in front.
     */
    private final SimpleActivityLifecycleCallbacks activityLifecycleCallback = new SimpleActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            JSONObject eventData = new JSONObject();
            try {
                eventData.put("name", activity.getClass().getCanonicalName());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            sendEvent("event_page_show", eventData);
            HitchViewModel hitchViewModel = getHitchViewModel(activity);
            if (hitchViewModel != null) {
                hitchViewModel.start(activity, dispatchHandler);
                activeHitchViewModel = hitchViewModel;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            JSONObject eventData = new JSONObject();
            try {
                eventData.put("name", activity.getClass().getCanonicalName());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            sendEvent("event_page_hide", eventData);
            HitchViewModel hitchViewModel = getHitchViewModel(activity);
            if (hitchViewModel != null) {
                hitchViewModel.stop(activity);
                activeHitchViewModel = null;
            }
        }
    };

    /**
     * No-op adapter, so the callback above overrides only resume and pause.
     */
    private static class SimpleActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    }

    @Override
    public String getId() {
        return PLUGIN_ID;
    }
}
