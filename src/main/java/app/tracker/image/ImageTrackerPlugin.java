/*
 * Tracker plugin that turns image performance models into issue reports. start registers the
 * plugin's params producer and an ImageReportListener with the ImageTrackerCache singleton, and
 * stop unregisters them. When the cache calls reportImage with a non-null model, the listener
 * posts a task to the handler of the thread that built the plugin. That task fills a TrackerModel
 * with page, device, session and user fields plus the image model, wraps it in an Issuse and
 * passes it to the plugin listener if one is set.
 */
package app.tracker.image;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.TJTracker;
import com.syvero.libs.tracker.bean.ImgTrackerModel;
import com.syvero.libs.tracker.bean.TrackerModel;
import com.syvero.libs.tracker.log.CommonParamsProducer;
import com.syvero.libs.tracker.log.Issuse;
import com.syvero.libs.tracker.plugin.AbsPlugin;
import com.syvero.tav.protocol.BossID;

public class ImageTrackerPlugin extends AbsPlugin {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6787884169710716994L;
    /**
     * Looper.myLooper() returns the constructing thread's looper, so the plugin must be built on a
     * thread with a prepared looper. On a thread without one, the Handler constructor fails; every
     * report task then runs on that looper's thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Registered with the cache in start. Posting moves report building onto the handler's thread,
     * whichever thread calls reportImage.
     */
    private ImageReportListener listener = new ImageReportListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6045149741971792175L;

        @Override
        public void reportImage(final String pageName, final ImgTrackerModel model) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/libs/tracker/bean/ImgTrackerModel;)V", new Object[]{this, pageName, model});
            } else if (model != null) {
                ImageTrackerPlugin.getHandler(ImageTrackerPlugin.this).post(new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 4283903977034833418L;

                    @Override
                    public void run() {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        Issuse issuse = new Issuse();
                        issuse.setCurretIssuse(64);
                        TrackerModel trackerModel = new TrackerModel();
                        trackerModel.type = 2;
                        trackerModel.pageId = BossID.getPageId();
                        trackerModel.pageName = pageName;
                        // Taken when the task runs, not when reportImage was called, so it
                        // includes any delay in the handler queue.
                        trackerModel.deviceTime = System.currentTimeMillis();
                        // The producer is fetched through getCommonParamsProducer for each field,
                        // so it must be non-null when the task runs.
                        trackerModel.happenAtDeviceNetwork = ImageTrackerPlugin.this.getCommonParamsProducer().happenAtDeviceNetwork();
                        trackerModel.latitude = ImageTrackerPlugin.this.getCommonParamsProducer().latitude();
                        trackerModel.longitude = ImageTrackerPlugin.this.getCommonParamsProducer().longitude();
                        trackerModel.sessionId = ImageTrackerPlugin.this.getCommonParamsProducer().sessionId();
                        // Records the runtime's total heap size, not the amount in use.
                        trackerModel.men = Runtime.getRuntime().totalMemory();
                        trackerModel.userId = ImageTrackerPlugin.this.getCommonParamsProducer().userId();
                        trackerModel.current_build_tag = ImageTrackerPlugin.this.getCommonParamsProducer().currentBuildTag();
                        // Names the handler's thread, since this code runs inside the posted task.
                        trackerModel.currentThreadName = Thread.currentThread().getName();
                        trackerModel.appType = ImageTrackerPlugin.this.getCommonParamsProducer().getAppType();
                        trackerModel.imgPerf = model;
                        issuse.setTrackerModel(trackerModel);
                        // If no plugin listener is set, the built report is discarded.
                        if (ImageTrackerPlugin.this.getOnPluginListener() != null) {
                            ImageTrackerPlugin.this.getOnPluginListener().onReportIssue(issuse);
                        }
                    }
                });
            }
        }
    };

    public interface ImageReportListener {
        void reportImage(String pageName, ImgTrackerModel model);
    }

    /**
     * Used by the anonymous listener to reach the handler. It returns the dispatch result instead
     * when $flashChange is set.
     */
    public static Handler getHandler(ImageTrackerPlugin imageTrackerPlugin) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (Handler) flashChange._access$dispatch("a.(Let/a;)Landroid/os/Handler;", new Object[]{imageTrackerPlugin}) : imageTrackerPlugin.handler;
    }

    @Override
    public void initialize(Application application, CommonParamsProducer commonParamsProducer, TJTracker.OnPluginListener onPluginListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initialize.(Landroid/app/Application;Lcom/syvero/libs/tracker/log/CommonParamsProducer;Lcom/syvero/libs/tracker/TJTracker$OnPluginListener;)V", new Object[]{this, application, commonParamsProducer, onPluginListener});
            return;
        }
        super.initialize(application, commonParamsProducer, onPluginListener);
    }

    @Override
    public void start() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("start.()V", new Object[]{this});
            return;
        }
        // super.start runs before registration. mCommonParamsProducer is passed as it stands at
        // that moment; if it is still null, the cache's notifyReport drops every report.
        super.start();
        ImageTrackerCache.getInstance().register(this.mCommonParamsProducer, this.listener);
    }

    @Override
    public void stop() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("stop.()V", new Object[]{this});
            return;
        }
        super.stop();
        // Clears the shared cache's producer and listener even if another caller registered after
        // this plugin, since the cache keeps only one pair.
        ImageTrackerCache.getInstance().unregister();
    }

    /**
     * The super$ methods call the AbsPlugin implementations directly, bypassing this class's
     * overrides and their $flashChange checks.
     */
    public void super$initialize(Application application, CommonParamsProducer commonParamsProducer,
            TJTracker.OnPluginListener onPluginListener) {
        super.initialize(application, commonParamsProducer, onPluginListener);
    }

    public void super$start() {
        super.start();
    }

    public void super$stop() {
        super.stop();
    }
}
