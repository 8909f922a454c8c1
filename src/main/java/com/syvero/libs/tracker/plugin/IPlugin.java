/*
 * Declares the tracker plugin lifecycle: initialize with an application, a common-params producer
 * and a listener, then start and stop.
 */
package com.syvero.libs.tracker.plugin;

import android.app.Application;

import com.syvero.libs.tracker.TJTracker;
import com.syvero.libs.tracker.log.CommonParamsProducer;

public interface IPlugin {

    long serialVersionUID = 4758066530681394980L;

    void initialize(Application application, CommonParamsProducer commonParamsProducer, TJTracker.OnPluginListener pluginListener);

    void start();

    void stop();
}
