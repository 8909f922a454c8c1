/*
 * Lazily created singleton that wraps a Baidu LocationClient for repeated position updates and
 * forwards each fix to one OnContinuousLocationListener as a CTCoordinate2D. Either startLocating
 * overload checks fine-location permission plus one extra gate, creates the client once, stops it
 * if running, applies options and a listener, then starts it. The last interval, notify settings
 * and listener are kept so resume can restart with them, while stop unregisters the listener and
 * stops the client. hasStopped reports whether stop ran after the most recent start that reached
 * the client.
 */
package ctrip.android.map;

import androidx.core.content.PermissionChecker;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import ctrip.android.location.CTCoordinate2D;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

public class ContinuousLocationManager {
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ContinuousLocationManager manager;
    private static String TAG = "ContinuousLocationManager";
    private LocationClient mLocationClient;
    private LocationClientOption mLocationClientOption;
    private BDAbstractLocationListener mLocationListener;
    private ContinuousLocationManager.OnContinuousLocationListener mContinuouslocationListener;
    private int mScanSpanTime;
    private int mMinNotifyTime;
    private int mMinNotifyDistance;
    /**
     * False before any start; stop sets it true, and only a start that actually reaches
     * client.start() sets it back to false.
     */
    private boolean hasStopped = false;

    private ContinuousLocationManager() {

    }

    public static ContinuousLocationManager getInstance() {
        if (manager == null) {
            synchronized (ContinuousLocationManager.class) {
                if (manager == null)
                    manager = new ContinuousLocationManager();
            }
        }
        return manager;
    }

    public void startLocating(int scanSpanTime, int minNotifyTime, int minNotifyDistance,boolean reportGPS, ContinuousLocationManager.OnContinuousLocationListener listener) {
        if (PermissionChecker.checkSelfPermission(FoundationContextHolder.getContext(),
                "android.permission.ACCESS_FINE_LOCATION") != PermissionChecker.PERMISSION_GRANTED) {
            // 没有定位权限
            return;
        }
        // This overload's extra gate: with reportGPS false it returns at once without touching the
        // client, so a running session is not stopped either.
        if(!reportGPS) {
            return;
        }
        if (this.mLocationClient == null) {
            // A failure to create the client is only logged; the null check below then ends the
            // call without starting anything.
            try {
                this.mLocationClient = new LocationClient(FoundationContextHolder.getContext());
            } catch (Exception e) {
                LogUtil.e(TAG, "startLocating exception", e);
            }
        }

        if (this.mLocationClient == null) {
            return;
        }
        // A running client is stopped before reconfiguring so the new options and listener apply
        // on the following start.
        if (this.mLocationClient.isStarted()) {
            mLocationClient.stop();
        }

        setupLocationConfig(scanSpanTime, minNotifyTime, minNotifyDistance, listener);
        this.mLocationClient.start();
        hasStopped = false;
    }

    public void startLocating(int scanSpanTime, int minNotifyTime, int minNotifyDistance, ContinuousLocationManager.OnContinuousLocationListener listener) {
        if (PermissionChecker.checkSelfPermission(FoundationContextHolder.getContext(),
                "android.permission.ACCESS_FINE_LOCATION") != PermissionChecker.PERMISSION_GRANTED) {
            // 没有定位权限
            return;
        }
        // This overload gates on the app being in the foreground instead of a reportGPS flag;
        // resume restarts through this one.
        if (!DeviceUtil.isAppOnForeground()) {
            return;
        }
        if (this.mLocationClient == null) {
            try {
                this.mLocationClient = new LocationClient(FoundationContextHolder.getContext());
            } catch (Exception e) {
                LogUtil.e(TAG, "startLocating exception", e);
            }
        }

        if (this.mLocationClient == null) {
            return;
        }
        if (this.mLocationClient.isStarted()) {
            mLocationClient.stop();
        }

        setupLocationConfig(scanSpanTime, minNotifyTime, minNotifyDistance, listener);
        this.mLocationClient.start();
        hasStopped = false;
    }

    /**
     * @param scanSpanTime     发起定位间隔 millisecond
     * @param notifyInterval   最小的推送时间 millisecond
     * @param notifyDistance   最小的推送距离
     * @param locationListener listener
     */
    private void setupLocationConfig(int scanSpanTime, int notifyInterval, int notifyDistance, ContinuousLocationManager.OnContinuousLocationListener locationListener) {
        if (this.mLocationClient == null) {
            return;
        }
        // Options are built only once: later calls reuse the first scan span, notify interval and
        // distance, so different values passed later do not reach the client, although the fields
        // below still record them.
        if (this.mLocationClientOption == null) {
            this.mLocationClientOption = new LocationClientOption();
            this.mLocationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // Fixes are requested in gcj02, so the coordinates handed to the listener are in that
            // system.
            this.mLocationClientOption.setCoorType("gcj02");
            this.mLocationClientOption.setScanSpan(scanSpanTime);
            this.mLocationClientOption.setLocationNotify(true);
            this.mLocationClientOption.setOpenGps(true);
            this.mLocationClientOption.setOpenAutoNotifyMode(notifyInterval, notifyDistance, 1);
        }
        // A fresh Baidu listener wrapping the given callback is made on each setup and kept in
        // mLocationListener so stop can unregister it.
        this.mLocationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {
                    // CTCoordinate2D is built with longitude first, then latitude.
                    CTCoordinate2D coordinate2D = new CTCoordinate2D(location.getLongitude(), location.getLatitude());
                    if (locationListener != null) {
                        locationListener.onLocationSuccess(coordinate2D);
                    }
                } else {
                    locationListener.onLocationFailed();
                }

            }
        };
        this.mLocationClient.setLocOption(this.mLocationClientOption);
        this.mLocationClient.registerLocationListener(this.mLocationListener);
        this.mScanSpanTime = scanSpanTime;
        this.mMinNotifyTime = notifyInterval;
        this.mMinNotifyDistance = notifyDistance;
        this.mContinuouslocationListener = locationListener;
    }

    /**
     * Restarts only if a client exists and a callback was recorded, reusing the saved settings
     * through the foreground-checked overload.
     */
    public void resume() {
        if (this.mLocationClient != null && this.mContinuouslocationListener != null)
            startLocating(this.mScanSpanTime, this.mMinNotifyTime, this.mMinNotifyDistance, this.mContinuouslocationListener);
    }

    /**
     * Can run without a prior start, since each client step checks for null first; hasStopped
     * becomes true either way.
     */
    public void stop() {
        if (this.mLocationClient != null) {
            if (this.mLocationListener != null) {
                this.mLocationClient.unRegisterLocationListener(this.mLocationListener);
            }
            if (this.mLocationClient.isStarted()) {
                this.mLocationClient.stop();
            }
        }
        hasStopped = true;
    }

    public boolean hasStopped(){
        return this.hasStopped;
    }

    public interface OnContinuousLocationListener {
        void onLocationSuccess(CTCoordinate2D coordinate);

        void onLocationFailed();
    }
}
