/*
 * Turns page-render measurements into tracker issues. start() registers pluginListener with
 * BaseLibInit, and stop() clears it. Each native or Flutter event the listener receives is posted
 * to mMainHandler. The posted task builds a TrackerModel from the common params, adds a
 * PageInteractiveTrackerModel of page type, name, timings and render result, wraps both in an
 * Issuse and passes it to the plugin listener if one is set when the task runs.
 */
package com.syvero.hotel.ctrip;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ctrip.apm.uiwatch.WatchEntry;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.TJTracker;
import com.syvero.libs.tracker.bean.PageInteractiveTrackerModel;
import com.syvero.libs.tracker.bean.TrackerModel;
import com.syvero.libs.tracker.log.CommonParamsProducer;
import com.syvero.libs.tracker.log.Issuse;
import com.syvero.libs.tracker.plugin.AbsPlugin;
import com.syvero.tav.protocol.BossID;

public class PageInteractivePlugin extends AbsPlugin {
    /**
     * When non-null, each method of this class hands its call to _access$dispatch and skips its
     * own body; the anonymous listener keeps its own separate field.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3481281628648198818L;
    /**
     * Bound to the looper of the thread that constructs the plugin, so report building runs on
     * that thread whatever thread delivers the events.
     */
    Handler mMainHandler = new Handler(Looper.myLooper());
    /**
     * Both callbacks fill the same common tracker fields and use the same fixed issue code and
     * model type; they differ only in how the page-interactive part is filled.
     */
    private OnPageMonitorListener pluginListener = new OnPageMonitorListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1285045563117242892L;

        @Override // com.syvero.hotel.ctrip.PageInteractivePlugin.OnPageMonitorListener
        public void onCRNativeEvent(final WatchEntry watchEntry) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onCRNativeEvent.(Lcom/ctrip/apm/uiwatch/WatchEntry;)V", this, watchEntry);
            } else if (watchEntry != null) {
                // The common params producer and the plugin listener are read when the posted task
                // runs, not when the event arrives.
                PageInteractivePlugin.access$000(PageInteractivePlugin.this).post(() -> {
                    FlashChange lambdaChange = $flashChange;
                    if (lambdaChange != null) {
                        lambdaChange._access$dispatch("lambda$onCRNativeEvent$0.(Lcom/ctrip/apm/uiwatch/WatchEntry;)V", this, watchEntry);
                        return;
                    }
                    Issuse issuse = new Issuse();
                    issuse.setCurretIssuse(8192);
                    TrackerModel trackerModel = new TrackerModel();
                    trackerModel.type = 9;
                    trackerModel.pageId = BossID.getPageId();
                    trackerModel.deviceTime = System.currentTimeMillis();
                    trackerModel.pageName = watchEntry.getClassName();
                    trackerModel.happenAtDeviceNetwork = PageInteractivePlugin.this.getCommonParamsProducer().happenAtDeviceNetwork();
                    trackerModel.latitude = PageInteractivePlugin.this.getCommonParamsProducer().latitude();
                    trackerModel.longitude = PageInteractivePlugin.this.getCommonParamsProducer().longitude();
                    trackerModel.sessionId = PageInteractivePlugin.this.getCommonParamsProducer().sessionId();
                    // Total memory the runtime reports at task time, not a value carried by the
                    // watch entry.
                    trackerModel.men = Runtime.getRuntime().totalMemory();
                    trackerModel.userId = PageInteractivePlugin.this.getCommonParamsProducer().userId();
                    trackerModel.current_build_tag = PageInteractivePlugin.this.getCommonParamsProducer().currentBuildTag();
                    // This is the handler's thread running the task, not the thread that delivered
                    // the event.
                    trackerModel.currentThreadName = Thread.currentThread().getName();
                    trackerModel.appType = PageInteractivePlugin.this.getCommonParamsProducer().getAppType();
                    PageInteractiveTrackerModel pageInteractiveTrackerModel = new PageInteractiveTrackerModel();
                    pageInteractiveTrackerModel.pageType = watchEntry.getPageType();
                    // The name falls back to the class name when the entry has none, and a
                    // resolved name of IndexPage in any letter case forces the page type to CRN.
                    if (TextUtils.isEmpty(watchEntry.getPageName())) {
                        pageInteractiveTrackerModel.pageName = watchEntry.getClassName();
                    } else {
                        pageInteractiveTrackerModel.pageName = watchEntry.getPageName();
                    }
                    if ("IndexPage".equalsIgnoreCase(pageInteractiveTrackerModel.pageName)) {
                        pageInteractiveTrackerModel.pageType = "CRN";
                    }
                    // Each cost is set only when its end time is positive; e.g. start 1000,
                    // resumed 1300, finish 1800 gives appearCost 300 and renderCost 800, while
                    // finish 0 leaves renderCost at its default.
                    if (watchEntry.getResumedTime() > 0) {
                        pageInteractiveTrackerModel.appearCost = watchEntry.getResumedTime() - watchEntry.getStartTime();
                    }
                    if (watchEntry.getFinishTime() > 0) {
                        pageInteractiveTrackerModel.renderCost = watchEntry.getFinishTime() - watchEntry.getStartTime();
                    }
                    pageInteractiveTrackerModel.productName = watchEntry.getProductName();
                    pageInteractiveTrackerModel.checkTimes = watchEntry.getCheckTimes();
                    pageInteractiveTrackerModel.currentUsedMemForJavaHeap = watchEntry.getCurrentUsedMemForJavaHeap();
                    pageInteractiveTrackerModel.currentUsedMemForNativeHeap = watchEntry.getCurrentUsedMemForNativeHeap();
                    // scanTexts is looked up only when the ext-params map is non-null and
                    // non-empty.
                    if (watchEntry.getExtParams() != null && watchEntry.getExtParams().size() > 0) {
                        pageInteractiveTrackerModel.scanTexts = watchEntry.getExtParams().get("scanTexts");
                    }
                    // A null or empty error type is reported as success; any other value becomes
                    // the render type itself.
                    if (TextUtils.isEmpty(watchEntry.getErrorType())) {
                        pageInteractiveTrackerModel.renderType = "success";
                    } else {
                        pageInteractiveTrackerModel.renderType = watchEntry.getErrorType();
                    }
                    trackerModel.interactivePerf = pageInteractiveTrackerModel;
                    issuse.setTrackerModel(trackerModel);
                    // With no plugin listener at run time, the built issue is simply dropped.
                    if (PageInteractivePlugin.this.getOnPluginListener() != null) {
                        PageInteractivePlugin.this.getOnPluginListener().onReportIssue(issuse);
                    }
                });
            }
        }

        @Override // com.syvero.hotel.ctrip.PageInteractivePlugin.OnPageMonitorListener
        public void onFlutterEvent(final long startTime, final long finishTime, final int checkTimes, final String scanTexts, final String pageName, final String renderType) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onFlutterEvent.(JJILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, new Long(startTime), new Long(finishTime), new Integer(checkTimes), scanTexts, pageName, renderType);
            } else {
                PageInteractivePlugin.access$000(PageInteractivePlugin.this).post(() -> {
                    FlashChange lambdaChange = $flashChange;
                    if (lambdaChange != null) {
                        lambdaChange._access$dispatch("lambda$onFlutterEvent$1.(Ljava/lang/String;JJILjava/lang/String;Ljava/lang/String;)V", this, pageName, new Long(finishTime), new Long(startTime), new Integer(checkTimes), scanTexts, renderType);
                        return;
                    }
                    Issuse issuse = new Issuse();
                    issuse.setCurretIssuse(8192);
                    TrackerModel trackerModel = new TrackerModel();
                    trackerModel.type = 9;
                    trackerModel.pageId = BossID.getPageId();
                    trackerModel.deviceTime = System.currentTimeMillis();
                    trackerModel.happenAtDeviceNetwork = PageInteractivePlugin.this.getCommonParamsProducer().happenAtDeviceNetwork();
                    trackerModel.latitude = PageInteractivePlugin.this.getCommonParamsProducer().latitude();
                    trackerModel.longitude = PageInteractivePlugin.this.getCommonParamsProducer().longitude();
                    trackerModel.sessionId = PageInteractivePlugin.this.getCommonParamsProducer().sessionId();
                    trackerModel.men = Runtime.getRuntime().totalMemory();
                    trackerModel.userId = PageInteractivePlugin.this.getCommonParamsProducer().userId();
                    trackerModel.current_build_tag = PageInteractivePlugin.this.getCommonParamsProducer().currentBuildTag();
                    trackerModel.currentThreadName = Thread.currentThread().getName();
                    trackerModel.appType = PageInteractivePlugin.this.getCommonParamsProducer().getAppType();
                    PageInteractiveTrackerModel pageInteractiveTrackerModel = new PageInteractiveTrackerModel();
                    // Page type is always Flutter, and renderCost is finishTime minus startTime
                    // with no check on either value; e.g. 1200 and 1500 give 300.
                    pageInteractiveTrackerModel.pageType = "Flutter";
                    pageInteractiveTrackerModel.pageName = pageName;
                    pageInteractiveTrackerModel.renderCost = finishTime - startTime;
                    pageInteractiveTrackerModel.checkTimes = checkTimes;
                    pageInteractiveTrackerModel.scanTexts = scanTexts;
                    pageInteractiveTrackerModel.renderType = renderType;
                    trackerModel.interactivePerf = pageInteractiveTrackerModel;
                    issuse.setTrackerModel(trackerModel);
                    if (PageInteractivePlugin.this.getOnPluginListener() != null) {
                        PageInteractivePlugin.this.getOnPluginListener().onReportIssue(issuse);
                    }
                });
            }
        }
    };

    /**
     * Callback contract for page monitoring: native pages arrive as a WatchEntry, Flutter pages as
     * separate timing and result values.
     */
    public interface OnPageMonitorListener {
        long serialVersionUID = -6003803321026350043L;

        void onCRNativeEvent(WatchEntry watchEntry);

        void onFlutterEvent(long startTime, long finishTime, int checkTimes, String scanTexts, String pageName, String renderType);
    }

    /**
     * Lets the anonymous listener reach mMainHandler; a set $flashChange can supply another
     * handler instead.
     */
    public static Handler access$000(PageInteractivePlugin pageInteractivePlugin) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (Handler) flashChange._access$dispatch("access$000.(Lcom/syvero/hotel/ctrip/PageInteractivePlugin;)Landroid/os/Handler;", pageInteractivePlugin) : pageInteractivePlugin.mMainHandler;
    }

    @Override // com.syvero.libs.tracker.plugin.AbsPlugin
    public void initialize(Application application, CommonParamsProducer commonParamsProducer, TJTracker.OnPluginListener onPluginListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initialize.(Landroid/app/Application;Lcom/syvero/libs/tracker/log/CommonParamsProducer;Lcom/syvero/libs/tracker/TJTracker$OnPluginListener;)V", this, application, commonParamsProducer, onPluginListener);
            return;
        }
        super.initialize(application, commonParamsProducer, onPluginListener);
    }

    @Override // com.syvero.libs.tracker.plugin.AbsPlugin
    public void start() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("start.()V", this);
            return;
        }
        super.start();
        BaseLibInit.setUIWatchListener(this.pluginListener);
    }

    @Override // com.syvero.libs.tracker.plugin.AbsPlugin
    public void stop() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("stop.()V", this);
            return;
        }
        super.stop();
        BaseLibInit.setUIWatchListener(null);
    }

    // Lets patched code reach the superclass implementations.
    public void super$initialize(Application application, CommonParamsProducer commonParamsProducer, TJTracker.OnPluginListener onPluginListener) {
        super.initialize(application, commonParamsProducer, onPluginListener);
    }

    public void super$start() {
        super.start();
    }

    public void super$stop() {
        super.stop();
    }
}
