/*
 * Turns Flutter performance samples into tracker issue reports. start() gives the shared
 * FlutterTracker this plugin's common-parameter producer and an inner listener, and stop() clears
 * them, so samples pass through only between those two calls. Each non-null sample is posted to
 * mMainHandler. There it is wrapped in a TrackerModel filled with device, session and user fields,
 * and handed inside an Issuse to the plugin listener.
 */
package com.syvero.hotel.flutter.service;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.syvero.libs.tracker.TJTracker;
import com.syvero.libs.tracker.bean.FlutterTrackerModel;
import com.syvero.libs.tracker.bean.TrackerModel;
import com.syvero.libs.tracker.log.CommonParamsProducer;
import com.syvero.libs.tracker.log.Issuse;
import com.syvero.libs.tracker.plugin.AbsPlugin;
import com.syvero.tav.protocol.BossID;

public class FlutterMonitorPlugin extends AbsPlugin {

	/**
	 * Bound to the looper of whichever thread constructs the plugin, so reports are built on that
	 * thread and not on the thread that delivered the sample.
	 */
	private Handler mMainHandler = new Handler(Looper.myLooper());

	@Override
	public void initialize(Application application, CommonParamsProducer commonParamsProducer, TJTracker.OnPluginListener onPluginListener) {
		super.initialize(application, commonParamsProducer, onPluginListener);
	}

	@Override
	public void start() {
		super.start();
		FlutterTracker.getInstance().initialize(mCommonParamsProducer, flutterMonitorPluginListener);
	}

	@Override
	public void stop() {
		super.stop();
		// After this call, FlutterTracker drops every sample until start() runs again.
		FlutterTracker.getInstance().unregister();
	}

	private OnFlutterMonitorPluginListener flutterMonitorPluginListener = new OnFlutterMonitorPluginListener() {

		@Override
		public void onFlutterMonitorEvent(final FlutterTrackerModel stat) {
			if (stat == null)
				return;
			// The fields below are read when the runnable runs, so deviceTime, memory, thread name
			// and common parameters reflect that moment, not the moment the sample arrived.
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					Issuse issuse = new Issuse();
					issuse.setCurretIssuse(4096);
					TrackerModel model = new TrackerModel();
					model.type = 8;
					model.pageId = BossID.getPageId();
					model.deviceTime = System.currentTimeMillis();
					model.pageName = "";
					model.happenAtDeviceNetwork = getCommonParamsProducer().happenAtDeviceNetwork();
					model.latitude = getCommonParamsProducer().latitude();
					model.longitude = getCommonParamsProducer().longitude();
					model.sessionId = getCommonParamsProducer().sessionId();
					// Heap currently reserved by the JVM, not the amount in use.
					model.men = Runtime.getRuntime().totalMemory();
					model.userId = getCommonParamsProducer().userId();
					model.current_build_tag = getCommonParamsProducer().currentBuildTag();
					model.currentThreadName = Thread.currentThread().getName();
					model.appType = getCommonParamsProducer().getAppType();
					model.flutterPerf = stat;
					issuse.setTrackerModel(model);
					if(getOnPluginListener() != null) {
						getOnPluginListener().onReportIssue(issuse);
					}
				}
			});
		}
	};

	public interface OnFlutterMonitorPluginListener {
		void onFlutterMonitorEvent(FlutterTrackerModel model);
	}
}
