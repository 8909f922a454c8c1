/*
 * Watches a Baidu map view's load and reports the outcome through the map log utilities. Building
 * the monitor schedules a main-thread timeout message 15 seconds out. If onLoadStatusResult is not
 * called first, that message logs a timeout step and then reports a failed load. Any call to
 * onLoadStatusResult cancels all pending messages, so a result reported by the view before the
 * deadline keeps the timeout from firing. The view supplies the base log map, business type, map
 * type and load time, and onDestroy cancels the pending timeout.
 */
package ctrip.android.map.adapter.baidu;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ctrip.android.map.adapter.model.CAdapterMapLogStep;
import ctrip.android.map.adapter.util.CAdapterMapLogUtil;
import ctrip.android.map.adapter.util.CAdapterMapUtil;

import java.util.Map;

/**
 * @Description: Map Load Timeout Monitor
 */
class CAdapterBaiduMapLoadStatusMonitor {

    private static final int WHAT_TIME_OUT_MESSAGE = 1;
    /**
     * Delay in milliseconds for sendEmptyMessageDelayed: 15 * 1000 = 15000 ms, which is also the
     * number quoted in the timeout remark.
     */
    private static final int TIMEOUT_DURATION = 15 * 1000;

    private final CAdapterBaiduMapView mAdapterBaiduMapView;
    /**
     * Bound to the main looper, so the timeout callback runs on the main thread whichever thread
     * builds the monitor.
     */
    private final Handler mTimeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only the timeout code is acted on; any other message is ignored.
            if (msg.what == WHAT_TIME_OUT_MESSAGE) {
                //Log
                CAdapterMapLogUtil.logMapStep(CAdapterMapLogStep.ON_MAP_LOAD_TIMEOUT,
                        "Map load timeout:" + TIMEOUT_DURATION,
                        mAdapterBaiduMapView.getAdapterMapType(),
                        mAdapterBaiduMapView.createBaseLogMap());
                //Notification
                onLoadStatusResult(false, "Map load timeout:" + TIMEOUT_DURATION);
            }
        }
    };

    /**
     * Construction function
     * @param adapterBaiduMapView  Adapted view
     */
    CAdapterBaiduMapLoadStatusMonitor(CAdapterBaiduMapView adapterBaiduMapView) {
        this.mAdapterBaiduMapView = adapterBaiduMapView;

        // Clears any queued timeout before scheduling, so this handler holds at most one pending
        // timeout message.
        mTimeoutHandler.removeMessages(WHAT_TIME_OUT_MESSAGE);
        mTimeoutHandler.sendEmptyMessageDelayed(WHAT_TIME_OUT_MESSAGE, TIMEOUT_DURATION);
    }

    /**
     * Map Load Completed
     * @param isSuccess
     * @param remark
     */
    void onLoadStatusResult(boolean isSuccess, String remark) {
        //Clear callback and wait for message instructions
        mTimeoutHandler.removeCallbacksAndMessages(null);
        /** Building log parameters */
        final Map<String, Object> extraInfo = mAdapterBaiduMapView.createBaseLogMap();
        // The cuid may be null if the SDK lookup failed, and the API key and current map id are
        // logged in their encodeKey form.
        extraInfo.put("cuid", CAdapterBaiduMapSDKUtil.getBaiduMapCuid());
        extraInfo.put("baiduKey", CAdapterMapUtil.encodeKey(CAdapterBaiduMapSDKUtil.getBaiduAPIKey()));
        extraInfo.put("baiduMapId", CAdapterMapUtil.encodeKey(mAdapterBaiduMapView.getCurrentBaiduMapId()));
        CAdapterMapLogUtil.logMapLoadResultWithExtra(
                isSuccess,
                remark,
                mAdapterBaiduMapView.getBiztye(),
                mAdapterBaiduMapView.getAdapterMapType(),
                mAdapterBaiduMapView.getLoadSpendTime(),
                extraInfo);
    }

    /**
     * Destroy
     */
    void onDestroy() {
        //Clear callback messages
        mTimeoutHandler.removeCallbacksAndMessages(null);
    }

}
