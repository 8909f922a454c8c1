/*
 * Process-wide relay that forwards Flutter samples to the listener last set by initialize().
 * unregister() clears both references, after which tracker() discards its input without error.
 */
package com.syvero.hotel.flutter.service;

import androidx.annotation.NonNull;

import com.syvero.libs.tracker.bean.FlutterTrackerModel;
import com.syvero.libs.tracker.log.CommonParamsProducer;

public class FlutterTracker {

	private CommonParamsProducer mCommonParamsProducer;
	private FlutterMonitorPlugin.OnFlutterMonitorPluginListener mListener;

	public static FlutterTracker getInstance() {
		return SingleInstance.mInstance;
	}

	/**
	 * Holder class: the instance is created on the first getInstance() call, and class
	 * initialization makes that creation happen once.
	 */
	private static class SingleInstance {
		private static FlutterTracker mInstance = new FlutterTracker();
	}

	public void initialize(CommonParamsProducer commonParamsProducer, FlutterMonitorPlugin.OnFlutterMonitorPluginListener onFlutterMonitorPluginListener) {
		this.mCommonParamsProducer = commonParamsProducer;
		this.mListener = onFlutterMonitorPluginListener;
	}

	public void unregister() {
		this.mCommonParamsProducer = null;
		this.mListener = null;
	}

	public void tracker(@NonNull FlutterTrackerModel model) {
		// Samples are dropped until initialize() has supplied a producer.
		if(mCommonParamsProducer == null) {
			return;
		}
		if (mListener != null) {
			mListener.onFlutterMonitorEvent(model);
		}
	}

}
