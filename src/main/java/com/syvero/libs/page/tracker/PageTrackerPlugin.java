/*
 * Connects performance reports to the tracker's plugin pipeline. initialize binds a Handler to the
 * calling thread's Looper and builds a PageMonitor from the page identity and the inner
 * PerfListener. start then starts the shared FrameMonitor on newer devices and registers the
 * monitor with the Application, and stop undoes both. Page, app and FPS reports that reach the
 * PerfListener are posted to the handler, where each is wrapped with common device and session
 * fields into a TrackerModel inside an Issuse and handed to the plugin listener. initialize must
 * run before start, stop or any report, since the handler and the monitor are set only there.
 */
package com.syvero.libs.page.tracker;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.TJTracker;
import com.syvero.libs.tracker.bean.AppTrackerModel;
import com.syvero.libs.tracker.bean.FPSTrackerModel;
import com.syvero.libs.tracker.bean.PageTrackerModel;
import com.syvero.libs.tracker.bean.TrackerModel;
import com.syvero.libs.tracker.log.CommonParamsProducer;
import com.syvero.libs.tracker.log.Issuse;
import com.syvero.libs.tracker.plugin.AbsPlugin;
import com.syvero.tav.protocol.BossID;

public class PageTrackerPlugin extends AbsPlugin {

    /**
     * When non-null, most methods here forward their call and arguments to this hook and return
     * its result instead of running their own body. The listener and each posted Runnable check
     * their own separate hook fields.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8043281981337975014L;


    /**
     * Supplied at construction and read only when initialize passes it to the PageMonitor.
     */
    private PageIdentity pageIdentity;
    private pagemonitor.PageMonitor monitor;

    /**
     * Lets the anonymous listener reach the outer plugin's handler. Returns null until initialize
     * has run.
     */
    public static Handler getHandler(PageTrackerPlugin aPageTrackerPlugin) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Handler) change._access$dispatch("a.(Lcom/syvero/libs/page/tracker/b;)Landroid/os/Handler;", aPageTrackerPlugin);
        }
        return aPageTrackerPlugin.handler;
    }

    /**
     * Bound to the Looper of the thread that called initialize. Every report Runnable runs there,
     * so currentThreadName records that thread, not the thread that sent the report.
     */
    private Handler handler;

    public PageTrackerPlugin(PageIdentity pageIdentity) {
        this.pageIdentity = pageIdentity;
    }

    @Override
    public void initialize(final Application app, final CommonParamsProducer aCommonParamsProducer, final TJTracker.OnPluginListener aOnPluginListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initialize.(Landroid/app/Application;Lcom/syvero/libs/tracker/log/CommonParamsProducer;Lcom/syvero/libs/tracker/TJTracker$OnPluginListener;)V", this, app, aCommonParamsProducer, aOnPluginListener);
            return;
        }
        super.initialize(app, aCommonParamsProducer, aOnPluginListener);
        // Looper.myLooper() is null on a thread without a prepared Looper, and a Handler cannot be
        // built on a null Looper, so initialize must be called on a Looper thread such as the main
        // thread.
        this.handler = new Handler(Looper.myLooper());
        // listener is already non-null here: field initializers run before the constructor body,
        // even though it is declared further down.
        monitor = new pagemonitor.PageMonitor(pageIdentity, listener);
    }

    /**
     * Calls AbsPlugin.initialize directly, skipping this class's override. Neither the hook check
     * nor the handler and monitor setup happens.
     */
    public void super$initialize(Application app, CommonParamsProducer aCommonParamsProducer, TJTracker.OnPluginListener aOnPluginListener) {
        super.initialize(app, aCommonParamsProducer, aOnPluginListener);
    }

    /**
     * Receives reports and timing queries for this plugin. Each report method returns at once on a
     * null model. Otherwise it posts a Runnable that captures pageName and model, so the caller
     * never builds or delivers the issue itself.
     */
    private PerfListener listener = new PerfListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6392006751642872770L;

        @Override
        public void reportPageTrack(final String pageName, final PageTrackerModel model) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/libs/tracker/bean/PageTrackerModel;)V", this, pageName, model);
                return;
            }
            if (model == null)
                return;
            // Handler.post only queues the work. Even when the caller is on the handler's thread,
            // the report runs after the current message finishes.
            getHandler(PageTrackerPlugin.this).post(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6936646381901411148L;

                @Override
                public void run() {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("run.()V", this);
                        return;
                    }
                    // The plugin listener is read when the Runnable runs, not when the report is
                    // posted. If none is set at that point, the report is dropped without notice.
                    if (getOnPluginListener() != null) {
                        Issuse dataIssues = new Issuse();
                        // Page reports use issue code 256 with model type 4, app reports use 512
                        // with type 5, and FPS reports use 2048 with type 7.
                        dataIssues.setCurretIssuse(256);
                        TrackerModel trackerModel = new TrackerModel();
                        trackerModel.type = 4;
                        // pageId is read from BossID when the Runnable runs, which may be later
                        // than the report, while pageName is the one passed with the report.
                        trackerModel.pageId = BossID.getPageId();
                        trackerModel.pageName = pageName;
                        // 时间
                        trackerModel.deviceTime = System.currentTimeMillis();
                        // 起源-网络
                        trackerModel.happenAtDeviceNetwork = getCommonParamsProducer().happenAtDeviceNetwork();
                        //地理位置-纬度
                        trackerModel.latitude = getCommonParamsProducer().latitude();
                        //地理位置-经度
                        trackerModel.longitude = getCommonParamsProducer().longitude();
                        //会话id
                        trackerModel.sessionId = getCommonParamsProducer().sessionId();
                        //内存
                        trackerModel.men = Runtime.getRuntime().totalMemory();
                        //用户id
                        trackerModel.userId = getCommonParamsProducer().userId();

                        // The men value set just above is Runtime.totalMemory, the heap the
                        // runtime has currently reserved, not the amount in use.
                        trackerModel.current_build_tag = getCommonParamsProducer().currentBuildTag();
                        trackerModel.currentThreadName = Thread.currentThread().getName();
                        trackerModel.appType = getCommonParamsProducer().getAppType();

                        // Only pagePerf is filled for a page report; appPerf and fpsPerf are not
                        // set here.
                        trackerModel.pagePerf = model;
                        dataIssues.setTrackerModel(trackerModel);
                        getOnPluginListener().onReportIssue(dataIssues);
                    }
                }
            });


        }

        // Follows the same flow as reportPageTrack, differing only in the issue code, the type and
        // storing the model in appPerf.
        @Override
        public void reportAppTrack(final String pageName, final AppTrackerModel model) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/libs/tracker/bean/AppTrackerModel;)V", this, pageName, model);
                return;
            }
            if (model == null)
                return;
            getHandler(PageTrackerPlugin.this).post(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4451597788223010465L;

                @Override
                public void run() {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("run.()V", this);
                        return;
                    }
                    if (getOnPluginListener() != null) {
                        Issuse dataIssues = new Issuse();
                        dataIssues.setCurretIssuse(512);
                        TrackerModel trackerModel = new TrackerModel();
                        trackerModel.type = 5;
                        trackerModel.pageId = BossID.getPageId();
                        trackerModel.pageName = pageName;
                        // 时间
                        trackerModel.deviceTime = System.currentTimeMillis();
                        // 起源-网络
                        trackerModel.happenAtDeviceNetwork = getCommonParamsProducer().happenAtDeviceNetwork();
                        //地理位置-纬度
                        trackerModel.latitude = getCommonParamsProducer().latitude();
                        //地理位置-经度
                        trackerModel.longitude = getCommonParamsProducer().longitude();
                        //会话id
                        trackerModel.sessionId = getCommonParamsProducer().sessionId();
                        //内存
                        trackerModel.men = Runtime.getRuntime().totalMemory();
                        //用户id
                        trackerModel.userId = getCommonParamsProducer().userId();

                        trackerModel.currentThreadName = Thread.currentThread().getName();
                        trackerModel.current_build_tag = getCommonParamsProducer().currentBuildTag();
                        trackerModel.appType = getCommonParamsProducer().getAppType();

                        trackerModel.appPerf = model;
                        dataIssues.setTrackerModel(trackerModel);
                        getOnPluginListener().onReportIssue(dataIssues);
                    }
                }
            });


        }

        // Follows the same flow again, storing the model in fpsPerf.
        @Override
        public void reportFpsTrack(final String pageName, final FPSTrackerModel model) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/libs/tracker/bean/FPSTrackerModel;)V", this, pageName, model);
                return;
            }
            if (model == null)
                return;
            getHandler(PageTrackerPlugin.this).post(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3205860642138065207L;

                @Override
                public void run() {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("run.()V", this);
                        return;
                    }
                    if (getOnPluginListener() != null) {
                        Issuse dataIssues = new Issuse();
                        dataIssues.setCurretIssuse(2048);
                        TrackerModel trackerModel = new TrackerModel();
                        trackerModel.type = 7;
                        trackerModel.pageId = BossID.getPageId();
                        trackerModel.pageName = pageName;
                        // 时间
                        trackerModel.deviceTime = System.currentTimeMillis();
                        // 起源-网络
                        trackerModel.happenAtDeviceNetwork = getCommonParamsProducer().happenAtDeviceNetwork();
                        //地理位置-纬度
                        trackerModel.latitude = getCommonParamsProducer().latitude();
                        //地理位置-经度
                        trackerModel.longitude = getCommonParamsProducer().longitude();
                        //会话id
                        trackerModel.sessionId = getCommonParamsProducer().sessionId();
                        //内存
                        trackerModel.men = Runtime.getRuntime().totalMemory();
                        //用户id
                        trackerModel.userId = getCommonParamsProducer().userId();

                        trackerModel.currentThreadName = Thread.currentThread().getName();
                        trackerModel.current_build_tag = getCommonParamsProducer().currentBuildTag();
                        trackerModel.appType = getCommonParamsProducer().getAppType();


                        trackerModel.fpsPerf = model;
                        dataIssues.setTrackerModel(trackerModel);
                        getOnPluginListener().onReportIssue(dataIssues);
                    }
                }
            });


        }

        // The four timing getters pass straight through to CommonParamsProducer on the calling
        // thread, without the handler, and return whatever the producer holds at the moment of the
        // call.
        @Override
        public long getInitTime2() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("a.()J", this)).longValue();
            }
            return getCommonParamsProducer().getInitTime();
        }

        @Override
        public long getAttachTime() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("b.()J", this)).longValue();
            }
            return getCommonParamsProducer().getApplicationAttachTime();
        }

        @Override
        public long getBuildTime2() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("c.()J", this)).longValue();
            }
            return getCommonParamsProducer().getBuildTime();
        }

        @Override
        public long getOnCreateEndTime2() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("d.()J", this)).longValue();
            }
            return getCommonParamsProducer().getOnCreateEndTime();
        }


    };

    /**
     * Callback contract handed to the PageMonitor in initialize: three report methods that take a
     * page name and a model, and four getters that return long timing values.
     */
    public interface PerfListener {

        void reportPageTrack(final String pageName, final PageTrackerModel aPageTrackerModel);

        void reportAppTrack(final String pageName, final AppTrackerModel appTrackerModel);

        void reportFpsTrack(final String pageName, final FPSTrackerModel fpsTrackerModel);

        long getInitTime2();

        long getAttachTime();

        long getBuildTime2();

        long getOnCreateEndTime2();

    }

    @Override
    public void start() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("start.()V", this);
            return;
        }
        // FrameMonitor is used only on API 16 (JELLY_BEAN) and above. On older devices only the
        // page monitor is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            framemonitor.FrameMonitor.getInstance().start();
        }
        // Needs monitor from initialize. It is registered against the Application that the base
        // class provides.
        monitor.register(getApplication());


    }

    @Override
    public void stop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("stop.()V", this);
            return;
        }
        // Uses the same API check as start, so stop only stops the FrameMonitor on devices where
        // start started it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            framemonitor.FrameMonitor.getInstance().stop();
        }
        // Unregisters against the same Application that start registered with.
        monitor.unregister(getApplication());
    }

}
