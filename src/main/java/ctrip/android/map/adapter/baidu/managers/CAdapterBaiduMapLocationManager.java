/*
 * Draws the user's location on a Baidu map and turns it with the device heading.
 * renderLocationMarker converts the coordinate to Baidu coordinates and stores latitude, longitude
 * and accuracy in fields. It then pushes location data and a configuration with a resized marker
 * icon, using the with-sensor icon when a direction is shown and the plain one when it is not.
 * onSensorEventChanged reuses the stored fields to resend the same position with a new direction,
 * so a sensor update before any render sends a 0,0 position. onDestroy disables the location layer
 * after the base class cleanup.
 */
package ctrip.android.map.adapter.baidu.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.SensorEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import ctrip.android.ctadapterbaidumap.R;
import ctrip.android.map.adapter.ICAdapterMap;
import ctrip.android.map.adapter.baidu.CAdapterBaiduModelConvert;
import ctrip.android.map.adapter.location.CAdapterMapLocationManager;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;

/**
 * @Description: Baidu Map Location Control Class
 */
public class CAdapterBaiduMapLocationManager extends CAdapterMapLocationManager {

    /**
     * Last rendered position and accuracy, kept so sensor updates can resend them with only the
     * direction changed.
     */
    private double mCurrentLat = 0.0;
    private int mCurrentDirection = 0;
    private float mCurrentAccuracy = 0.0f;
    private double mCurrentLon = 0.0;
    private MyLocationData locData;
    /**
     * Last raw sensor value, compared with each new reading to filter small changes.
     */
    private Double lastX = 0.0;

    private final BaiduMap mBaiduMap;

    public CAdapterBaiduMapLocationManager(Context context, ICAdapterMap adapterMap, BaiduMap map) {
        super(context, adapterMap);
        this.mBaiduMap = map;
    }

    @Override
    protected void renderLocationMarker(CAdapterMapCoordinate coordinate, double locationAccuracy, boolean hasDirection) {
        if (mBaiduMap == null) {
            return;
        }
        if (coordinate == null) {
            return;
        }

        //This step is necessary and must be in bd09 mode, and the latitude and longitude must be obtained in this way
        LatLng latLng = CAdapterBaiduModelConvert.convertBD02LatLng(coordinate);
        mCurrentLat = latLng.latitude;
        mCurrentLon = latLng.longitude;
        mCurrentAccuracy = (float) locationAccuracy;
        // The location layer is enabled again on every render, so a render after it was disabled
        // shows the marker again.
        mBaiduMap.setMyLocationEnabled(true);
        // Direction comes from the last accepted sensor reading, so a re-render keeps the current
        // heading.
        locData = new MyLocationData.Builder()
                .latitude(mCurrentLat)
                .longitude(mCurrentLon)
                .direction(mCurrentDirection)
                .accuracy(mCurrentAccuracy)
                .build();

        mBaiduMap.setMyLocationData(locData);

        // Direction display on, custom icon, accuracy circle fill from an ARGB string with a low
        // alpha, and 0 for the last color argument.
        final MyLocationConfiguration configuration =
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                        true, getResizeImageBitmapDescriptor(hasDirection), Color.parseColor("#1A0099FF"), 0);
        mBaiduMap.setMyLocationConfiguration(configuration);
    }

    @Override
    protected void onSensorEventChanged(SensorEvent event) {
        if (mBaiduMap == null) {
            return;
        }
        // The first sensor value is taken as the heading.
        double x = event.values[0];
        //Filter too frequent sensor return
        if (Math.abs(x - lastX) > 1.0) {
            // The cast truncates, so 11.9 becomes 11.
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .latitude(mCurrentLat)
                    .longitude(mCurrentLon)
                    .direction(mCurrentDirection)
                    .accuracy(mCurrentAccuracy)
                    .build();
            mBaiduMap.setMyLocationData(locData);
        }
        lastX = x;
    }

    @Override
    protected boolean isMapSupportLocationDirection() {
        // Tells the base class that this map can show direction.
        return true;
    }

    /**
     * Destroy lifecycle
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //Disable the location layer
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
    }

    /**
     * Scaling Position Icon
     */
    private BitmapDescriptor getResizeImageBitmapDescriptor(boolean hasDirection) {
        Bitmap bitmap;
        // Default icon width in pixels, from a dimension resource.
        int defaultWidth = FoundationContextHolder.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.c_adapter_map_location_sensor_width);
        if (hasDirection) {
            bitmap = BitmapFactory.decodeResource(FoundationContextHolder.context.getResources(), R.drawable.c_adapter_map_marker_location_with_sensor);
        } else {
            bitmap = BitmapFactory.decodeResource(FoundationContextHolder.context.getResources(), R.drawable.c_adapter_map_marker_location);
        }
        // On screens where 1dp is more than 3px, the width becomes 12.5dp instead; at 4px per dp
        // that is 50px.
        if (DeviceUtil.getPixelFromDip(1.0f) > 3) {
            defaultWidth = DeviceUtil.getPixelFromDip(25f / 2);
        }
        int sourceW = bitmap.getWidth();
        int sourceH = bitmap.getHeight();
        // Height keeps the aspect ratio with integer division: a 60x80 source scaled to 45 wide
        // gives 80*45/60 = 60 high.
        if (Math.abs(sourceW - defaultWidth) > 2) { //Scale only when the width differs by more than 2px
            try {
                Bitmap resizeBitmap =
                        Bitmap.createScaledBitmap(bitmap, defaultWidth, sourceH * defaultWidth / sourceW, true);
                // Keeps the original bitmap when scaling returns null or the same object, and also
                // when scaling throws.
                if (resizeBitmap != null && bitmap != resizeBitmap) {
                    bitmap = resizeBitmap;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

}
