/*
 * Sets up one tracking session. Builder collects plugins, a CParam, a CommonParamsProducer, upload
 * counts and a debug flag. build checks them, stores the new instance where with() returns it, and
 * hands it back. The constructor creates a TrackerLogController and initializes each plugin with a
 * listener whose issue callback writes into that controller. Plugins are then started and stopped
 * together through startPluginsAll and stopPluginsAll.
 */
package com.syvero.libs.tracker;

import android.app.Application;

import com.syvero.libs.tracker.bean.CParam;
import com.syvero.libs.tracker.log.CommonParamsProducer;
import com.syvero.libs.tracker.log.Issuse;
import com.syvero.libs.tracker.log.TrackerLogController;
import com.syvero.libs.tracker.plugin.AbsPlugin;
import com.syvero.libs.tracker.util.TrackerLog;

import java.util.HashSet;

public class TJTracker {

    public static final String TAG = "TJTracker";
    public boolean IS_PRIVACY_MODE = true;

    /**
     * Set only by Builder.build, so with() returns null until the first build, and each later
     * build replaces it.
     */
    private static TJTracker mInstance;

    private HashSet<AbsPlugin> mPlugins;

    private TrackerLogController mLogController;

    /**
     * Static, so each construction or updateCParam call overwrites it for the class as a whole,
     * not just for one instance.
     */
    private static CParam mCParam;

    private boolean isDebug;

    private static CommonParamsProducer mCommonParamsProducer;

    private TJTracker(Application application, HashSet<AbsPlugin> plugins, CParam cParam, CommonParamsProducer commonParamsProducer, int miniUploadCount, int maxUploadCount, boolean isdebug) {
        mCParam = cParam;
        mCommonParamsProducer = commonParamsProducer;
        isDebug = isdebug;
        // The log controller receives the CParam object passed here; a later updateCParam passes
        // the new one on to it.
        mLogController = new TrackerLogController(application, mCParam, miniUploadCount, maxUploadCount);
        mPlugins = plugins;
        if (mPlugins != null) {
            for (AbsPlugin plugin : mPlugins) {
                // mDefaultPluginListener is a field initializer, so it is already assigned when
                // the constructor body runs. Issues that plugins report through it go into
                // mLogController, which must therefore be created before this loop.
                plugin.initialize(application, mCommonParamsProducer, mDefaultPluginListener);
            }
        }
    }

    /**
     * Keeps the static copy and the log controller's copy pointing at the same CParam.
     */
    public void updateCParam(CParam cParam) {
        mCParam = cParam;
        mLogController.updateCParam(cParam);
    }

    /**
     * The three lifecycle callbacks only write the plugin tag to the debug log, with messages
     * meaning initialized, started and stopped. Issue reports go to the log controller without the
     * null check that the public onReportIssue applies.
     */
    private OnPluginListener mDefaultPluginListener = new OnPluginListener() {
        @Override
        public void onInitialize(AbsPlugin plugin) {
            TrackerLog.d(TAG, "初始化 : " + plugin.getTag());
        }

        @Override
        public void onStart(AbsPlugin plugin) {
            TrackerLog.d(TAG, "开始执行 : " + plugin.getTag());
        }

        @Override
        public void onStop(AbsPlugin plugin) {
            TrackerLog.d(TAG, "停止执行 : " + plugin.getTag());
        }

        @Override
        public void onReportIssue(Issuse issuse) {
            mLogController.writeLog(issuse);
        }
    };

    public boolean isDebug() {
        return isDebug;
    }

    /**
     * Entry point for issues raised outside plugins; a null issue is dropped without error.
     */
    public void onReportIssue(Issuse issuse) {
        if (issuse != null)
            mLogController.writeLog(issuse);
    }

    public void uploadAllData() {
        mLogController.uploadAllData();
    }

    public static TJTracker with() {
        return mInstance;
    }

    /**
     * Runs in HashSet iteration order, which has no defined sequence, so plugins must not depend
     * on starting in the order they were added.
     */
    public void startPluginsAll() {
        if (mPlugins == null)
            return;
        for (AbsPlugin plugin : mPlugins) {
            plugin.start();
        }
    }

    public void stopPluginsAll() {
        if (mPlugins == null)
            return;
        for (AbsPlugin plugin : mPlugins) {
            plugin.stop();
        }
    }

    public interface OnPluginListener {

        void onInitialize(AbsPlugin plugin);

        void onStart(AbsPlugin plugin);

        void onStop(AbsPlugin plugin);

        void onReportIssue(Issuse issuse);
    }

    /**
     * Upload counts default to 10 and 100, and setUploadCount stores any pair it gets without
     * comparing min and max.
     */
    public static class Builder {
        private String splashActivity;
        private int minUploadCount = 10;
        private int maxUploadCount = 100;
        private CParam cParam;
        private boolean debug;
        private CommonParamsProducer commonParamsProducer;
        private HashSet<AbsPlugin> plugins;

        public Builder setUploadCount(int min, int max) {
            this.minUploadCount = min;
            this.maxUploadCount = max;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder cParam(CParam cParam) {
            this.cParam = cParam;
            return this;
        }

        public Builder commonParamsProducer(CommonParamsProducer commonParamsProducer) {
            this.commonParamsProducer = commonParamsProducer;
            return this;
        }

        /**
         * Tags must be unique: adding a second plugin with an existing tag throws
         * RuntimeException. The check compares getTag values, not the plugins' own equals, and a
         * null plugin fails at getTag.
         */
        public Builder addPlugin(AbsPlugin plugin) {
            synchronized (this) {
                if (plugins == null) {
                    plugins = new HashSet<>();
                }
                String tag = plugin.getTag();
                for (AbsPlugin absPlugin : plugins) {
                    if (absPlugin.getTag().equals(tag)) {
                        throw new RuntimeException(String.format("plugin with tag %s is already exist", tag));
                    }
                }
            }
            plugins.add(plugin);
            return this;
        }

        public Builder splashActivity(String splashActivity) {
            this.splashActivity = splashActivity;
            return this;
        }

        /**
         * Checks run in order (application, CParam, common-params producer, at least one plugin),
         * and the messages ask for a valid C parameter, a common-params implementation and at
         * least one plugin. Any failure throws before an instance is created, so mInstance keeps
         * its previous value.
         */
        public TJTracker build(Application application) {
            if (application == null) {
                throw new NullPointerException("application is not null");
            }
            if (cParam == null) {
                throw new NullPointerException("请设置有一个有效的C参");
            }
            if (commonParamsProducer == null) {
                throw new NullPointerException("请实现一个有效的公共参数接口");
            }
            if (plugins == null || plugins.size() <= 0) {
                throw new IllegalArgumentException("请添加至少一个Plugin模块");
            }
            synchronized (this) {
                mInstance = new TJTracker(application, plugins, cParam, commonParamsProducer, minUploadCount, maxUploadCount, debug);
                return mInstance;
            }
        }
    }
}
