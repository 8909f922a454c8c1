/*
 * Base class for tracker plugins that keeps the Application, CommonParamsProducer and
 * OnPluginListener passed to initialize, and reports initialize, start and stop to that listener.
 * Each method first reads the static $flashChange. When it is non-null, the call goes to its
 * _access$dispatch with the method name, JVM descriptor and arguments, and that result replaces
 * the body below. Until initialize runs, the getters return null and start and stop notify nobody.
 */
package com.syvero.libs.tracker.plugin;

import android.app.Application;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.TJTracker;
import com.syvero.libs.tracker.log.CommonParamsProducer;

public abstract class AbsPlugin implements IPlugin {

    /**
     * Static, so setting it redirects these methods for every plugin instance at once.
     */
    public transient static volatile FlashChange $flashChange;

    public static final long serialVersionUID = -1242954791921243392L;

    public Application mApplication;
    public TJTracker.OnPluginListener mPluginListener;
    public CommonParamsProducer mCommonParamsProducer;

    /**
     * Stores all three references before calling onInitialize, so the listener can already read
     * them back through the getters; a null listener only skips the notification.
     */
    @Override
    public void initialize(Application application, CommonParamsProducer commonParamsProducer,
                           TJTracker.OnPluginListener pluginListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initialize.(Landroid/app/Application;Lcom/syvero/libs/tracker/log/CommonParamsProducer;Lcom/syvero/libs/tracker/TJTracker$OnPluginListener;)V", this, application, commonParamsProducer, pluginListener);
            return;
        }

        mApplication = application;
        mPluginListener = pluginListener;
        mCommonParamsProducer = commonParamsProducer;
        if (mPluginListener != null) {
            mPluginListener.onInitialize(this);
        }
    }

    @Override
    public void start() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("start.()V", this);
            return;
        }

        // Start and stop change no state; they only forward to the listener, and do nothing if
        // initialize was never called or got a null listener.
        if (mPluginListener != null) {
            mPluginListener.onStart(this);
        }
    }

    @Override
    public void stop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("stop.()V", this);
            return;
        }

        if (mPluginListener != null) {
            mPluginListener.onStop(this);
        }
    }

    public CommonParamsProducer getCommonParamsProducer() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CommonParamsProducer) change._access$dispatch("getCommonParamsProducer.()Lcom/syvero/libs/tracker/log/CommonParamsProducer;",
                    this);
        }

        return mCommonParamsProducer;
    }

    public Application getApplication() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Application) change._access$dispatch("getApplication.()Landroid/app/Application;", this);
        }

        return mApplication;
    }

    public TJTracker.OnPluginListener getOnPluginListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJTracker.OnPluginListener) change._access$dispatch("getOnPluginListener.()Lcom/syvero/libs/tracker/TJTracker$OnPluginListener;", this);
        }

        return mPluginListener;
    }

    public String getTag() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTag.()Ljava/lang/String;", this);
        }

        // Uses the runtime class, not AbsPlugin: a subclass FooPlugin in package a.b yields
        // "a.b.FooPlugin".
        return AbsPlugin.this.getClass().getName();
    }

}
