/*
 * A tracker plugin that reports HTTP request performance as issues. initialize creates the
 * activity lifecycle tracker, and start registers it and installs two interceptors built around
 * the shared callback; stop unregisters the tracker and removes both interceptors. The callback
 * either reports a request model at once, or caches it by URL until a timing event for that URL
 * arrives. Both paths build an Issuse with code 32 on the handler's thread and pass it to the
 * plugin listener. initialize has to run before start, because start skips lifecycle registration
 * while lifecycleCallbacks is still null.
 */
package app.tracker;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.TJTracker;
import com.syvero.libs.tracker.bean.ApiTrackerModel;
import com.syvero.libs.tracker.bean.TrackerModel;
import com.syvero.libs.tracker.log.CommonParamsProducer;
import com.syvero.libs.tracker.log.Issuse;
import com.syvero.libs.tracker.plugin.AbsPlugin;
import com.syvero.tav.protocol.BossID;
import com.syvero.tools.Logger;

import app.netstats.okhttp2.StatsInterceptor;
import app.netstats.okhttp3.ActivityLifecycleTracker;
import app.netstats.okhttp3.NetworkTracker;
import app.netstats.okhttp3.TrackerConfig;

import java.util.HashMap;
import java.util.Map;

public class TrackerCallbacks extends AbsPlugin {
    /**
     * When non-null, every method in this class forwards its arguments through _access$dispatch
     * with a signature string and skips its own body; the inner classes use their own field of the
     * same name in the same way.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7962469450870283661L;
    /**
     * Null until initialize runs. The report runnables call getCurrentPageName on it without a
     * null check.
     */
    private ActivityLifecycleTracker lifecycleCallbacks;
    /**
     * Bound to the looper of the thread that constructs the plugin, so every report runnable runs
     * on that thread.
     */
    private Handler handler;
    private NetworkTracker networkTracker;
    private StatsInterceptor jsonTracker;
    /**
     * Keyed by request URL, so two in-flight requests to the same URL share one slot and the later
     * cacheApiEvent replaces the earlier model. It is written from the caller's thread in
     * cacheApiEvent and read and cleared from handler runnables.
     */
    private Map<String, ApiTrackerModel> pendingRequests;

    public TrackerCallbacks() {
        this.handler = new Handler(Looper.myLooper());
        this.pendingRequests = new HashMap<>();
    }

    @Override
    public void initialize(Application application, CommonParamsProducer commonParamsProducer, TJTracker.OnPluginListener onPluginListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initialize.(Landroid/app/Application;Lcom/syvero/libs/tracker/log/CommonParamsProducer;Lcom/syvero/libs/tracker/TJTracker$OnPluginListener;)V", this, application, commonParamsProducer, onPluginListener);
        } else {
            super.initialize(application, commonParamsProducer, onPluginListener);
            lifecycleCallbacks = new ActivityLifecycleTracker();
        }
    }

    @Override
    public void start() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("start.()V", this);
        } else {
            //1: register activity lifecycle track
            if (mApplication != null && lifecycleCallbacks != null)
                mApplication.registerActivityLifecycleCallbacks(lifecycleCallbacks);

            //2: open network tracker
            this.networkTracker = new NetworkTracker(callback);
            // Both interceptors, and TrackerConfig below, get the same callback instance, so
            // okhttp3 and legacy traffic feed the same cache and handler.
            this.jsonTracker = new StatsInterceptor(callback);

            InterceptorRegistry.addNetworkInterceptor(networkTracker);
            InterceptorRegistry.addLegacyNetworkInterceptor(jsonTracker);
            TrackerConfig.callback = callback;
        }
    }

    /**
     * Removes only the tracker instances saved by the most recent start, and leaves
     * TrackerConfig.callback as it was.
     */
    @Override
    public void stop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("stop.()V", this);
        } else {
            if (mApplication != null && lifecycleCallbacks != null)
                mApplication.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);

            if (networkTracker != null) {
                InterceptorRegistry.networkInterceptors.remove(networkTracker);
            }

            if (jsonTracker != null) {
                InterceptorRegistry.legacyNetworkInterceptors.remove(jsonTracker);
            }
        }
    }

    /**
     * Calls AbsPlugin.initialize directly, skipping this class's override and therefore its
     * lifecycle-tracker creation.
     */
    public void super$initialize(Application application, CommonParamsProducer commonParamsProducer,
            TJTracker.OnPluginListener onPluginListener) {
        super.initialize(application, commonParamsProducer, onPluginListener);
    }

    /**
     * Contract the network interceptors report through: an immediate event, a model to hold until
     * timing arrives, or timing for a URL that was held earlier.
     */
    public interface TrackerCallback {
        void onNetworkEvent(ApiTrackerModel apiModel);

        void cacheApiEvent(ApiTrackerModel apiModel);

        void onNetworkTimeEvent(ApiTrackerModel.NetTime time, String url);
    }

    /**
     * Field initializers run before the constructor body, so the callback exists as soon as the
     * object does. It reaches the outer private fields through the static accessors below.
     */
    public TrackerCallback callback = new TrackerCallback() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -395021711811553668L;

        // A null model is ignored. A null url passes the image check (isImageUrl returns false for
        // null) and is stored under the null key, which HashMap allows.
        @Override
        public void cacheApiEvent(final ApiTrackerModel apiModel) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("b.(Lcom/syvero/libs/tracker/bean/ApiTrackerModel;)V", this, apiModel);
            } else if (apiModel != null) {
                // image requests are not cached
                if (!ExcludedUrlChecker.isImageUrl(apiModel.url)) {
                    // cache
                    pendingRequests.put(apiModel.url, apiModel);
                    Logger.info("NetTest", "onNetworkEventOK3 add cache: " + apiModel.url);
                }
            }
        }

        // Reports straight away and never consults pendingRequests. The model is captured by the
        // runnable, and the report is built on the handler's thread.
        @Override
        public void onNetworkEvent(ApiTrackerModel apiModel) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/libs/tracker/bean/ApiTrackerModel;)V", this, apiModel);
            } else if (apiModel != null) {
                //ApiTrackerModel should be uploaded to server
                getHandler(TrackerCallbacks.this).post(new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 6018139146846255609L;

                    @Override
                    public void run() {
                        FlashChange runChange = $flashChange;
                        if (runChange != null) {
                            runChange._access$dispatch("run.()V", this);
                        } else {
                            // Code 32 and type 1 are the same values the delayed timing path uses,
                            // so both paths produce the same kind of report.
                            Issuse issuse = new Issuse();
                            issuse.setCurretIssuse(32);
                            TrackerModel trackerModel = new TrackerModel();
                            trackerModel.type = 1;
                            trackerModel.pageId = BossID.getPageId();
                            trackerModel.pageName = getLifecycleCallbacks(TrackerCallbacks.this).getCurrentPageName();
                            trackerModel.deviceTime = System.currentTimeMillis();
                            trackerModel.happenAtDeviceNetwork = getCommonParamsProducer().happenAtDeviceNetwork();
                            trackerModel.latitude = getCommonParamsProducer().latitude();
                            trackerModel.longitude = getCommonParamsProducer().longitude();
                            trackerModel.sessionId = getCommonParamsProducer().sessionId();
                            // totalMemory is the heap the runtime currently holds, not the amount
                            // in use.
                            trackerModel.men = Runtime.getRuntime().totalMemory();
                            trackerModel.userId = getCommonParamsProducer().userId();
                            // This names the handler's looper thread, not the thread that made the
                            // request.
                            trackerModel.currentThreadName = Thread.currentThread().getName();
                            trackerModel.current_build_tag = getCommonParamsProducer().currentBuildTag();
                            trackerModel.appType = getCommonParamsProducer().getAppType();
                            //set api perf
                            trackerModel.apiPerf = apiModel;
                            issuse.setTrackerModel(trackerModel);

                            Logger.info("NetTest", "onNetworkEventOK2 uploads: " + apiModel.url);

                            // With no listener set, the issue is built and then dropped.
                            if (getOnPluginListener() != null) {
                                getOnPluginListener().onReportIssue(issuse);
                            }
                        }
                    }
                });
            }
        }

        // A null time is ignored. The 30 ms delay gives a cacheApiEvent call for the same URL,
        // made around the same moment, a chance to store its model first.
        @Override
        public void onNetworkTimeEvent(final ApiTrackerModel.NetTime time, final String url) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/libs/tracker/bean/ApiTrackerModel$NetTime;Ljava/lang/String;)V", this, time, url);
            } else if (time != null) {
                getHandler(TrackerCallbacks.this).postDelayed(new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -7970210800178222997L;

                    @Override
                    public void run() {
                        FlashChange runChange = $flashChange;
                        if (runChange != null) {
                            runChange._access$dispatch("run.()V", this);
                        } else {
                            if (getPendingRequests(TrackerCallbacks.this).containsKey(url)) {
                                ApiTrackerModel cacheModel = (ApiTrackerModel) getPendingRequests(TrackerCallbacks.this).get(url);
                                //should delete this cache
                                getPendingRequests(TrackerCallbacks.this).remove(url);
                                if (cacheModel == null) {
                                    return;
                                }

                                //do upload
                                Issuse issuse = new Issuse();
                                issuse.setCurretIssuse(32);
                                TrackerModel trackerModel = new TrackerModel();
                                trackerModel.type = 1;
                                trackerModel.pageId = BossID.getPageId();
                                trackerModel.pageName = getLifecycleCallbacks(TrackerCallbacks.this).getCurrentPageName();
                                trackerModel.deviceTime = System.currentTimeMillis();
                                trackerModel.happenAtDeviceNetwork = getCommonParamsProducer().happenAtDeviceNetwork();
                                trackerModel.latitude = getCommonParamsProducer().latitude();
                                trackerModel.longitude = getCommonParamsProducer().longitude();
                                trackerModel.sessionId = getCommonParamsProducer().sessionId();
                                trackerModel.men = Runtime.getRuntime().totalMemory();
                                trackerModel.userId = getCommonParamsProducer().userId();
                                trackerModel.currentThreadName = Thread.currentThread().getName();
                                trackerModel.current_build_tag = getCommonParamsProducer().currentBuildTag();
                                trackerModel.appType = getCommonParamsProducer().getAppType();
                                //set api perf
                                trackerModel.apiPerf = cacheModel;
                                // This sets detail on the same object that was passed to
                                // cacheApiEvent, not on a copy.
                                trackerModel.apiPerf.detail = time;
                                issuse.setTrackerModel(trackerModel);

                                Logger.info("NetTest", "onNetworkTimeEvent upload  url: " + url);

                                if (getOnPluginListener() != null) {
                                    getOnPluginListener().onReportIssue(issuse);
                                }
                            } else {
                                // Reached for image URLs, which are never cached, for URLs whose
                                // model was never cached or was already reported, and for timing
                                // that lands before its cacheApiEvent.
                                Logger.error("NetTest", "onNetworkTimeEvent ********** not find cache:" + url);
                            }
                        }
                    }
                }, 30);
            }
        }
    };

    /**
     * These static accessors let the anonymous callback classes read the private fields, and like
     * every other method they go through $flashChange first.
     */
    public static ActivityLifecycleTracker getLifecycleCallbacks(TrackerCallbacks trackerCallBack) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ActivityLifecycleTracker) change._access$dispatch("a.(Lei/b;)Lek/c;", trackerCallBack);
        }
        return trackerCallBack.lifecycleCallbacks;
    }

    public static Handler getHandler(TrackerCallbacks trackerCallBack) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Handler) change._access$dispatch("b.(Lei/b;)Landroid/os/Handler;", trackerCallBack);
        }
        return trackerCallBack.handler;
    }

    /**
     * Returns a raw Map, which is why the timing runnable casts the value it gets back.
     */
    public static Map getPendingRequests(TrackerCallbacks trackerCallBack) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Map) change._access$dispatch("c.(Lei/b;)Ljava/util/Map;", trackerCallBack);
        }
        return trackerCallBack.pendingRequests;
    }
}
