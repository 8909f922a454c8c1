/*
 * Shows the device position on an ICAdapterMap as a single location marker, and can also drive an
 * orientation sensor. showLocationMarker first registers or drops the sensor listener. It then
 * draws a marker from the cached coordinate and reports that outcome to the callback. When the
 * options ask for it, it also starts a CAdapterMapLocationTimer whose results re-render the
 * marker. Each render removes the marker this manager added last, so only the newest one remains.
 * Subclasses decide whether direction is supported and what a sensor reading does, and onDestroy
 * must be called to detach the sensor and release the timer.
 */
package ctrip.android.map.adapter.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;

import ctrip.android.ctadaptermap.R;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.map.adapter.ICAdapterMap;
import ctrip.android.map.adapter.externalapi.CAdapterMapExternalApiProvider;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.model.CMarkerDirection;
import ctrip.android.map.adapter.model.CMarkerOptions;
import ctrip.android.map.adapter.overlay.CMarker;
import ctrip.android.map.adapter.util.CAdapterMapUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 该类作用：展示地图上定位点（包括：定位图标点，定位方向旋转icon）
 */
@SuppressWarnings({"unused", "WeakerAccess"})

public abstract class CAdapterMapLocationManager implements SensorEventListener {
    // Scaled icon built once by getMarkerBitmap and reused for every marker this manager renders.
    private Bitmap mMarkerBitmap;
    // Obtained on first registration and kept so unRegisterSensorListener can detach from the same
    // instance.
    private SensorManager mSensorManager;
    //方向是否注册成功
    private boolean hasSensorManagerRegistered;
    // Target map; when it is null, renders are skipped and startLocating reports failure even if a
    // cached coordinate exists.
    private final ICAdapterMap mAdapterMap;
    //当前地图上的定位点 Marker，每次渲染前移除上一次的点位
    private CMarkerOptions mCurrentCMarkerOptions;

    /**
     * 轮询定位
     */
    private final CAdapterMapLocationTimer mLocationTimer = new CAdapterMapLocationTimer();

    // Only the map reference is stored, and it stays fixed for the manager's lifetime.
    public CAdapterMapLocationManager(Context context, ICAdapterMap adapterMap) {
        mAdapterMap = adapterMap;
    }

    /**
     * 展示定位点
     *
     * @param options  配置
     * @param callback 定位结果
     */
    public void showLocationMarker(CAdapterMapLocationOptions options, final CAdapterMapLocationCallback callback) {
        // The sensor is registered only when the subclass supports direction and the options ask
        // for it; otherwise any earlier registration is dropped, so a later call with direction
        // off stops sensor updates.
        if (isMapSupportLocationDirection()
                && options != null
                && options.isEnableDirection()) {
            registerSensorListener();
        } else {
            unRegisterSensorListener();
        }
        // Locating runs even when options is null; null options give a one-shot render and a
        // stopped timer.
        startLocating(options, callback);
    }

    private void registerSensorListener() {
        // The guard prevents double registration across repeated showLocationMarker calls.
        if (!hasSensorManagerRegistered) {
            try {
                // In privacy-restricted mode no sensor is touched and the flag stays false.
                if (!CAdapterMapExternalApiProvider.isPrivacyRestrictedMode()) {
                    if (mSensorManager == null) {
                        mSensorManager = (SensorManager) FoundationContextHolder.getContext().getSystemService(Context.SENSOR_SERVICE);
                    }
                    if (mSensorManager != null) {
                        // Listens to TYPE_ORIENTATION at UI rate; the flag is set once this call
                        // returns without throwing.
                        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
                        hasSensorManagerRegistered = true;
                    }
                }
            } catch (Exception e) {
                // Errors are swallowed; the flag stays false, so the next showLocationMarker call
                // tries again.
                e.printStackTrace();
            }
        }
    }

    private void unRegisterSensorListener() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        // The flag is cleared even when no SensorManager was obtained, so a later registration
        // attempt will run.
        hasSensorManagerRegistered = false;
    }

    private void startLocating(CAdapterMapLocationOptions options, final CAdapterMapLocationCallback callback) {
        // Only the coordinate already cached by the external provider is used, so the callback is
        // answered before this method returns.
        CTCoordinate2D coordinate2D = CAdapterMapExternalApiProvider.getCachedCoordinateForAdapterMap();
        if (coordinate2D != null && mAdapterMap != null) {
            CAdapterMapCoordinate coordinate = CAdapterMapLocationUtil.coordinate2DToCoordinate(coordinate2D);
            // The fix's accuracy is passed as the locationRange argument.
            renderLocationMarker(coordinate, coordinate2D.accuracy, hasSensorManagerRegistered);
            if (callback != null) {
                callback.onLocationResult(new CAdapterMapLocationResult(true, coordinate));
            }
        } else {
            if (callback != null) {
                // A failure result carries a null coordinate.
                callback.onLocationResult(new CAdapterMapLocationResult(false, null));
            }
        }

        // The timer decision runs whether or not a cached coordinate was found, so polling can
        // still produce a marker later.
        startLocatingTimerWithOptions(options);
    }

    private void startLocatingTimerWithOptions(CAdapterMapLocationOptions options) {

        // Polling needs non-null options, a non-empty scene and keepLocation equal to "on"
        // ignoring case; for example "ON" starts it, while "off" or null stops any running timer.
        if (options == null
                || TextUtils.isEmpty(options.getBiztypeScene()) ||
                !CAdapterMapLocationOptions.KEEP_LOCATION_TYPE_ON.equalsIgnoreCase(options.getKeepLocation())) {
            mLocationTimer.stopLocationTimer();
            return;
        }

        // Each polled fix replaces the marker, reading the sensor flag at the time the result
        // arrives; failures are only logged and the caller's callback is not notified.
        mLocationTimer.startLocation(options.getBiztypeScene(), new CAdapterMapLocationTimer.OnGetLocationListener() {
            @Override
            public void onGetLocationResult(CTCoordinate2D coordinate2D, String errorMsg) {
                if (coordinate2D != null) {
                    CAdapterMapCoordinate coordinate = CAdapterMapLocationUtil.coordinate2DToCoordinate(coordinate2D);
                    renderLocationMarker(coordinate, coordinate2D.accuracy, hasSensorManagerRegistered);
                } else {
                    LogUtil.d("onGetLocationResult fail : " + errorMsg);
                }
            }
        });
    }

    /**
     * 创建并添加 location Marker
     *
     * @param coordinate    经纬度
     * @param locationRange 精度
     * @param hasDirection  是否可展示方向
     */
    protected void renderLocationMarker(CAdapterMapCoordinate coordinate, double locationRange, boolean hasDirection) {

        if (coordinate == null || mAdapterMap == null) {
            return;
        }
        // Removing first keeps a single location marker from this manager on the map.
        removeLastLocationMarker();

        List<CMarkerOptions> list = new ArrayList<>();
        CMarkerOptions options = new CMarkerOptions();
        // Stored before addMarkers so the next render or removal can find this marker's options.
        mCurrentCMarkerOptions = options;
        // A fresh random identifier per render, "marker_location_" followed by a UUID, keeps each
        // marker distinct from the one just removed.
        options.setIdentify("marker_location_" + UUID.randomUUID().toString());
        // The highest int zIndex, so no other marker can be given a higher one.
        options.setzIndex(Integer.MAX_VALUE);
        options.setMarkerIcon(getMarkerBitmap());
        options.setCoordinate(coordinate);
        options.setDirection(CMarkerDirection.CENTER);
        list.add(options);

        mAdapterMap.addMarkers(list);
    }

    private void removeLastLocationMarker() {
        if (mCurrentCMarkerOptions != null) {//移除上一次的点位
            // Only the options are kept, so a new CMarker wrapping them is what gets passed to
            // removeMarkers.
            CMarker<CMarkerOptions> marker = new CMarker<>();
            marker.setOverlayOptions(mCurrentCMarkerOptions);
            mAdapterMap.removeMarkers(Collections.singletonList(marker));
            mCurrentCMarkerOptions = null;
        }
    }

    // Accuracy changes of the orientation sensor are ignored.
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Every reading is forwarded; the subclass decides how it affects the marker.
        onSensorEventChanged(sensorEvent);
    }

    protected abstract void onSensorEventChanged(SensorEvent sensorEvent);

    // After this the timer's handler is gone, so later showLocationMarker calls still render the
    // cached point but no longer poll.
    public void onDestroy() {
        unRegisterSensorListener();
        mLocationTimer.release();
    }

    /**
     * 是否支持定位方向
     */
    protected abstract boolean isMapSupportLocationDirection();

    // Decoded once and scaled to 22dp wide while keeping the aspect ratio, with integer division.
    // For example, a 60x80 source with dp2px(22) of 66 gives 80*66/60 = 88 px high. If decoding
    // fails or the width is 0, this returns null and tries again on the next call.
    protected Bitmap getMarkerBitmap() {
        if (mMarkerBitmap == null) {
            Bitmap srcBitmap = BitmapFactory.decodeResource(FoundationContextHolder.context.getResources(), R.drawable.c_adapter_map_marker_location);
            if (srcBitmap != null && srcBitmap.getWidth() > 0) {
                int desiredWidth = CAdapterMapUtil.dp2px(22);
                int desiredHeight = srcBitmap.getHeight() * desiredWidth / srcBitmap.getWidth();
                mMarkerBitmap = Bitmap.createScaledBitmap(srcBitmap, desiredWidth, desiredHeight, true);
            }
        }
        return mMarkerBitmap;
    }
}
