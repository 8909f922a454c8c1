/*
 * Shows the device's current position on either a Baidu or a Google map view, whichever one the
 * constructor received. Public entry points ask CTLocationManager for a single fix or
 * ContinuousLocationManager for repeated fixes, and the callbacks hand each coordinate to
 * showLocationMarker for Baidu or addGoogleLocationMarker for Google. On Baidu, once the
 * orientation sensor listener is registered, the position is drawn with the map's own my-location
 * layer, and sensor readings rotate it through the shared fields mCurrentLat, mCurrentLon,
 * mCurrentDirection and locData; otherwise a CBaiduMarker is placed. enableLocationDirection must
 * be called before a Baidu locate call for the sensor to be registered, and remove undoes the
 * registration and takes the markers off the map.
 */
package ctrip.android.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationType;
import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.map.baidu.CBaiduMarker;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.google.CGoogleMarker;
import ctrip.android.map.util.CTMapUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.util.Map;

/*
* @Description启动定位
    1.定位时首先检查是否启用方向
    2.若启用方向，检查方向传感器是否注册，若未注册，则注册并添加传感器监听
    3.开始定位，调用CTLocationManager接口，传入参数
        注册监听，监听成功回调，设置locData，后更新BaiduMap定位信息，在回调中获取到定位参数，设置MyLocationConfiguration定位点，并展示，
          若需要，则对地图进行移动
*/

public class CMapLocation implements SensorEventListener,
        View.OnClickListener {
    /**
     * Each constructor sets one of the two map views and leaves the other null; methods test which
     * one is non-null to choose the Baidu or Google path.
     */
    private CBaiduMapView mBaiduMapView;

    private CGoogleMapView mGoogleMapView;

    private SensorManager mSensorManager;

    /**
     * Becomes true only after registerListener returns without throwing, and false again in
     * remove. It prevents a second registration, and showLocationMarker uses it to choose between
     * the my-location layer and a plain marker.
     */
    private boolean hasSensorManagerRegistered;

    /**
     * Created on the first Google fix and updated on later ones, so one instance keeps a single
     * Google position marker on the map.
     */
    private CGoogleMarker mGoogleLocateMarker;

    /**
     * Set by the overloads that take a listener and never cleared, so fixes from any later call
     * keep notifying it.
     */
    private OnLocationMarkerShowedListener locationMarkerShowedListener;

    /**
     * Baidu position marker, created on the first fix and updated afterwards; showLocationMarker
     * uses it only when the sensor listener is not registered.
     */
    private CBaiduMarker mBaiduLocateMarker;

    /**
     * Icon for the Baidu my-location layer, built once and then reused. A non-null value also
     * means the layer has been turned on, which remove and the continuous-location callbacks check
     * before turning it off.
     */
    private BitmapDescriptor mLocationMarker;

    /**
     * Heading in whole degrees taken from the sensor. lastX holds the previous raw reading, so
     * onSensorChanged can skip changes of one degree or less.
     */
    private int mCurrentDirection = 0;
    private Double lastX = 0.0;
    /**
     * Position of the last fix after convertBD02LatLng, kept so that heading updates can redraw
     * the location data at the same spot without a new fix.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;

    /**
     * Last location data sent to the Baidu map; onSensorChanged reads its accuracy when it
     * rebuilds the data with a new heading.
     */
    private MyLocationData locData;

    /**
     * Failure count for the tap-driven locate. onClick and every successful fix reset it to 0,
     * each failure in gotoLocate adds one, and a non-zero value makes gotoLocate pass true as the
     * second startLocating argument.
     */
    private int mLocatedFailed;

    /**
     * Read by every Baidu locate entry point; the sensor is registered only if this is true at the
     * moment of that call.
     */
    private boolean enableDirection;

    /**
     * With only the Baidu view set, every Google-only method returns at once.
     */
    public CMapLocation(CBaiduMapView baiduMapView) {
        mBaiduMapView = baiduMapView;
        mLocatedFailed = 0;
    }

    /**
     * With only the Google view set, every Baidu-only method returns at once, and the heading
     * sensor is never registered by gotoLocate.
     */
    public CMapLocation(CGoogleMapView googleMapView) {
        mGoogleMapView = googleMapView;
        mLocatedFailed = 0;
    }

    /**
     * Runs the same path as a tap; onClick never reads its view argument, so passing null is fine.
     */
    public void performMyLocation() {
        onClick(null);
    }

    @Override
    public void onClick(View v) {
        // With no map view bound there is nothing to draw on.
        if (mBaiduMapView == null && mGoogleMapView == null) {
            return;
        }
        // Each tap starts from a failure count of 0, so its first startLocating call passes false
        // as the second argument.
        mLocatedFailed = 0;
        gotoLocate();
    }

    public boolean isEnableDirection() {
        return enableDirection;
    }

    public void enableLocationDirection(boolean enableDirection) {
        this.enableDirection = enableDirection;
    }

    /**
     * Gets the SensorManager from the application context on first use and registers this instance
     * for orientation readings at UI rate. Registration happens at most once while
     * hasSensorManagerRegistered is true and is skipped in privacy-restricted mode. Any exception
     * is printed and swallowed, so locating still goes ahead, only without heading.
     */
    private void checkSensorManager() {
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) FoundationContextHolder
                    .getContext().getSystemService(
                            Context.SENSOR_SERVICE);
        }
        try {
            if (mSensorManager != null && !hasSensorManagerRegistered
                    && !CTMapUtil.isPrivacyRestrictedMode()) {
                mSensorManager.registerListener(this,
                        mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                        SensorManager.SENSOR_DELAY_UI);
                hasSensorManagerRegistered = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The one-shot locate behind a tap. The heading sensor is checked only for Baidu with
     * direction enabled. A successful fix resets the failure count and is drawn with animation, so
     * the camera moves to it, and any failure adds one to the count.
     */
    private void gotoLocate() {
        // Returns early once the count is above 1.
        if (mLocatedFailed > 1) {
            return;
        }
        if (mBaiduMapView != null && enableDirection) {
            checkSensorManager();
        }
        // The second argument is true once a failure has been counted. The listener is followed by
        // true and CTLocationType.Manual.
        CTLocationManager.getInstance(
                FoundationContextHolder.getContext()).startLocating(
                "Base_Business-d91c2a4c-f051-4e46-9819-d2d12972c423",mLocatedFailed > 0 ? true : false, new CTLocationListener() {
                    @Override
                    public void onCoordinateSuccess(CTCoordinate2D coordinate) {
                        mLocatedFailed = 0;
                        if (coordinate != null) {
                            if (mBaiduMapView != null) {
                                // On Baidu, showLocationMarker chooses between the my-location
                                // layer and a marker, depending on whether the sensor was
                                // registered.
                                showLocationMarker(coordinate, true);
                            } else if (mGoogleMapView != null) {
                                addGoogleLocationMarker(coordinate, true);
                            }
                        }
                    }

                    @Override
                    public void onLocationFail(CTLocation.CTLocationFailType locationFailType) {
                        // Every failure type reaches the default branch, so all failures add to
                        // the count in the same way.
                        switch (locationFailType) {
                            default:
                                mLocatedFailed++;
                                break;
                        }
                    }

                    @Override
                    public void onGeoAddressSuccess(CTGeoAddress geoAddress) {
                    }

                    public void onLocationCtripCity(CTCtripCity ctripCity) {
                    }
                }, true, CTLocationType.Manual);
    }

    /**
     * Stores the listener first, because showLocationMarker reads the field when the fix arrives,
     * then runs the no-argument locate.
     */
    public void showCurrentLocationMarkOnBaiduMap(OnLocationMarkerShowedListener onLocationMarkerShowedListener) {
        locationMarkerShowedListener = onLocationMarkerShowedListener;
        showCurrentLocationMarkOnBaiduMap();
    }

    /**
     * Stores the listener, then runs the locate that takes isAnimate.
     */
    public void showCurrentLocationMarkOnBaiduMap(boolean isAnimate, OnLocationMarkerShowedListener onLocationMarkerShowedListener) {
        locationMarkerShowedListener = onLocationMarkerShowedListener;
        showCurrentLocationMarkOnBaiduMap(isAnimate);
    }

    /**
     * Requests a fix of CTLocationType.Default and draws it through showLocationMarker without
     * moving the camera. Failures are ignored and are not counted.
     */
    public void showCurrentLocationMarkOnBaiduMap() {
        if (null == mBaiduMapView) {
            return;
        }
        if (enableDirection) {
            checkSensorManager();
        }
        CTLocationManager.getInstance(FoundationContextHolder.getContext()).startLocating(
                "Base_Business-d91c2a4c-f051-4e46-9819-d2d12972c423", new CTLocationListener() {
                    @Override
                    public void onCoordinateSuccess(CTCoordinate2D coordinate) {
                        mLocatedFailed = 0;
                        if (coordinate != null) {
                            if (mBaiduMapView != null) {
                                showLocationMarker(coordinate, false);
                            }
                        }
                    }

                    @Override
                    public void onLocationFail(CTLocation.CTLocationFailType locationFailType) {
                        switch (locationFailType) {
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onGeoAddressSuccess(CTGeoAddress geoAddress) {

                    }

                    @Override
                    public void onLocationCtripCity(CTCtripCity ctripCity) {

                    }
                }, CTLocationType.Default);
    }

    /**
     * Follows the same flow as the no-argument overload, but passes CTLocationType.Manual; the fix
     * is drawn with animation off.
     */
    public void showCurrentLocationMarkOnBaiduMap(boolean isAnimate) {
        if (null == mBaiduMapView) {
            return;
        }
        if (enableDirection) {
            checkSensorManager();
        }
        CTLocationManager.getInstance(FoundationContextHolder.getContext()).startLocating(
                "Base_Business-d91c2a4c-f051-4e46-9819-d2d12972c423", new CTLocationListener() {
                    @Override
                    public void onCoordinateSuccess(CTCoordinate2D coordinate) {
                        mLocatedFailed = 0;
                        if (coordinate != null) {
                            if (mBaiduMapView != null) {
                                showLocationMarker(coordinate, false);
                            }
                        }
                    }

                    @Override
                    public void onLocationFail(CTLocation.CTLocationFailType locationFailType) {
                        switch (locationFailType) {
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onGeoAddressSuccess(CTGeoAddress geoAddress) {

                    }

                    @Override
                    public void onLocationCtripCity(CTCtripCity ctripCity) {

                    }
                }, CTLocationType.Manual);

    }

    /**
     * Locates with CTLocationType.Manual and draws the fix through the padding variant of
     * showLocationMarker. That variant always uses the my-location layer and, when paddingMap is
     * non-null, fits the camera to the fix.
     */
    public void showCurrentLocationMarkOnBaiduMapWithPadding(final Map<String, Integer> paddingMap) {
        if (null == mBaiduMapView) {
            return;
        }
        if (enableDirection) {
            checkSensorManager();
        }
        CTLocationManager.getInstance(FoundationContextHolder.getContext()).startLocating(
                "Base_Business-d91c2a4c-f051-4e46-9819-d2d12972c423", new CTLocationListener() {
                    @Override
                    public void onCoordinateSuccess(CTCoordinate2D coordinate) {
                        mLocatedFailed = 0;
                        if (coordinate != null) {
                            if (mBaiduMapView != null) {
                                showLocationMarker(coordinate, paddingMap);
                            }
                        }
                    }

                    @Override
                    public void onLocationFail(CTLocation.CTLocationFailType locationFailType) {
                        switch (locationFailType) {
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onGeoAddressSuccess(CTGeoAddress geoAddress) {

                    }

                    @Override
                    public void onLocationCtripCity(CTCtripCity ctripCity) {

                    }
                }, CTLocationType.Manual);

    }

    /**
     * Google counterpart of the listener overload; it stores the listener and then locates on the
     * Google view.
     */
    public void showCurrentLocationMarkOnGoogleMap(OnLocationMarkerShowedListener onLocationMarkerShowedListener) {
        locationMarkerShowedListener = onLocationMarkerShowedListener;
        showCurrentLocationMarkOnGoogleMap();
    }

    public void showCurrentLocationMarkOnGoogleMap(boolean isAnimate, OnLocationMarkerShowedListener onLocationMarkerShowedListener) {
        locationMarkerShowedListener = onLocationMarkerShowedListener;
        showCurrentLocationMarkOnGoogleMap(isAnimate);
    }

    /**
     * Google locate with CTLocationType.Default. No sensor is checked, because heading is only
     * drawn on Baidu, and the marker is placed without moving the camera.
     */
    public void showCurrentLocationMarkOnGoogleMap() {
        if (null == mGoogleMapView) {
            return;
        }
        CTLocationManager.getInstance(FoundationContextHolder.getContext()).startLocating(
                "Base_Business-d91c2a4c-f051-4e46-9819-d2d12972c423", new CTLocationListener() {
                    @Override
                    public void onCoordinateSuccess(CTCoordinate2D coordinate) {
                        mLocatedFailed = 0;
                        if (coordinate != null) {
                            if (mGoogleMapView != null) {
                                addGoogleLocationMarker(coordinate, false);
                            }
                        }
                    }

                    @Override
                    public void onLocationFail(CTLocation.CTLocationFailType locationFailType) {
                        switch (locationFailType) {
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onGeoAddressSuccess(CTGeoAddress geoAddress) {

                    }

                    @Override
                    public void onLocationCtripCity(CTCtripCity ctripCity) {

                    }
                }, CTLocationType.Default);

    }

    /**
     * Same Google flow as the no-argument overload, but with CTLocationType.Manual.
     */
    public void showCurrentLocationMarkOnGoogleMap(boolean isAnimate) {
        if (null == mGoogleMapView) {
            return;
        }
        CTLocationManager.getInstance(FoundationContextHolder.getContext()).startLocating(
                "Base_Business-d91c2a4c-f051-4e46-9819-d2d12972c423", new CTLocationListener() {
                    @Override
                    public void onCoordinateSuccess(CTCoordinate2D coordinate) {
                        mLocatedFailed = 0;
                        if (coordinate != null) {
                            if (mGoogleMapView != null) {
                                addGoogleLocationMarker(coordinate, false);
                            }
                        }
                    }

                    @Override
                    public void onLocationFail(CTLocation.CTLocationFailType locationFailType) {
                        switch (locationFailType) {
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onGeoAddressSuccess(CTGeoAddress geoAddress) {

                    }

                    @Override
                    public void onLocationCtripCity(CTCtripCity ctripCity) {

                    }
                }, CTLocationType.Manual);

    }

    /**
     * Builds the same CURRENT_POS marker model as showLocationMarker, creates or updates the
     * shared mBaiduLocateMarker, and, when isAnimate is true, moves the camera to the converted
     * point.
     */
    private void addBaiduLocationMarker(CTCoordinate2D coordinate,
                                       boolean isAnimate) {
        if (null == mBaiduMapView) {
            return;
        }
        if (coordinate == null) {
            return;
        }

        CtripMapMarkerModel mapMarkerModel = new CtripMapMarkerModel();

        mapMarkerModel.mMakerColorType = CtripMapMarkerModel.MarkerColorType.NORMAL;
        mapMarkerModel.mType = CtripMapMarkerModel.MarkerType.ICON;
        mapMarkerModel.mIconType = CtripMapMarkerModel.MarkerIconType.CURRENT_POS;
        mapMarkerModel.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT;
        CtripMapLatLng ctripCoordinate = new CtripMapLatLng();
        ctripCoordinate.setLatLng(coordinate.latitude, coordinate.longitude);
        // The coordinate type name from the fix is mapped to the map-side type, so later
        // conversions know the system the latitude and longitude come from.
        ctripCoordinate.setCoordinateType(CtripMapLatLng
                .getMapTypeFromString(coordinate.coordinateType.getName()));
        mapMarkerModel.mCoordinate = ctripCoordinate;

        // The first fix creates and adds the marker, and later fixes update that same marker, so
        // the map never shows two position markers.
        if (null == mBaiduLocateMarker) {
            mBaiduLocateMarker = new CBaiduMarker.MarkerBuilder()
                    .setMapMarkerModel(mapMarkerModel)
                    .setBindedMapView(mBaiduMapView).build();
            mBaiduLocateMarker.add();
        } else {
            mBaiduLocateMarker.update(mapMarkerModel);
        }

        LatLng bdLatLng = mapMarkerModel.mCoordinate.convertBD02LatLng();
        LogUtil.d("animateToCoordinate", bdLatLng.latitude + "," + bdLatLng.longitude);
        if (isAnimate) {
            mBaiduMapView.animateToCoordinate(bdLatLng);
        }
    }

    /**
     * Draws a single fix on Baidu. It builds a marker model tagged with the fix's coordinate type,
     * then either feeds the my-location layer or places a marker. Afterwards it can move the
     * camera, and it notifies the listener. It returns quietly when the view, the coordinate or
     * the underlying map is missing.
     */
    private void showLocationMarker(CTCoordinate2D coordinate, boolean isAnimate) {
        if (null == mBaiduMapView) {
            return;
        }
        if (coordinate == null) {
            return;
        }
        if (mBaiduMapView.getBaiduMap() == null) {
            return;
        }
        
        CtripMapMarkerModel mapMarkerModel = new CtripMapMarkerModel();

        mapMarkerModel.mMakerColorType = CtripMapMarkerModel.MarkerColorType.NORMAL;
        mapMarkerModel.mType = CtripMapMarkerModel.MarkerType.ICON;
        mapMarkerModel.mIconType = CtripMapMarkerModel.MarkerIconType.CURRENT_POS;
        mapMarkerModel.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT;
        CtripMapLatLng ctripCoordinate = new CtripMapLatLng();
        ctripCoordinate.setLatLng(coordinate.latitude, coordinate.longitude);
        ctripCoordinate.setCoordinateType(CtripMapLatLng
                .getMapTypeFromString(coordinate.coordinateType.getName()));
        mapMarkerModel.mCoordinate = ctripCoordinate;

        // When the sensor is registered, the built-in my-location layer is used because it can
        // rotate its icon by mCurrentDirection. Without the sensor, a plain CURRENT_POS marker is
        // placed instead.
        if (hasSensorManagerRegistered) {
            if (mLocationMarker == null) {
                mLocationMarker = getResizeImageBitmapDescriptor(true);
            }
            // The converted values are stored in the shared fields, so onSensorChanged can rebuild
            // the location data at this spot.
            LatLng bdLatLng = mapMarkerModel.mCoordinate.convertBD02LatLng();
            mCurrentLat = bdLatLng.latitude;
            mCurrentLon = bdLatLng.longitude;
            mBaiduMapView.getBaiduMap().setMyLocationEnabled(true);
            locData = new MyLocationData.Builder().accuracy((float) coordinate.accuracy)
                    .latitude(mCurrentLat)
                    .longitude(mCurrentLon).direction(mCurrentDirection).build();
            mBaiduMapView.getBaiduMap().setMyLocationData(locData);
            // The arguments are NORMAL mode, direction enabled, the custom icon, a translucent
            // blue accuracy fill colour and a stroke colour of 0.
            MyLocationConfiguration configuration = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true,
                    mLocationMarker,
                    Color.parseColor("#1A0099FF"), 0);
            mBaiduMapView.getBaiduMap().setMyLocationConfiguration(configuration);
        } else {
            if (null == mBaiduLocateMarker) {
                mBaiduLocateMarker = new CBaiduMarker.MarkerBuilder()
                        .setMapMarkerModel(mapMarkerModel)
                        .setBindedMapView(mBaiduMapView).build();
                mBaiduLocateMarker.add();
            } else {
                mBaiduLocateMarker.update(mapMarkerModel);
            }
        }
        // Both paths move the camera to the unconverted model coordinate, which carries its own
        // coordinate type.
        if (isAnimate) {
            mBaiduMapView.animateToCoordinate(mapMarkerModel.mCoordinate);
        }
        // The listener is notified after drawing, with the fix and its coordinate type, on both
        // paths.
        if (null != locationMarkerShowedListener) {
            locationMarkerShowedListener.onMarkerShowed(ctripCoordinate);
        }

    }

    /**
     * Padding variant. It always uses the my-location layer, even without the sensor. The icon
     * style follows hasSensorManagerRegistered only at the moment the icon is first built, because
     * it is cached afterwards and later sensor changes keep the old icon. It does not notify the
     * listener.
     */
    private void showLocationMarker(CTCoordinate2D coordinate, Map<String, Integer> paddingMap) {
        if (null == mBaiduMapView) {
            return;
        }
        if (coordinate == null) {
            return;
        }
        if (mBaiduMapView.getBaiduMap() == null){
            return;
        }
        CtripMapMarkerModel mapMarkerModel = new CtripMapMarkerModel();

        mapMarkerModel.mMakerColorType = CtripMapMarkerModel.MarkerColorType.NORMAL;
        mapMarkerModel.mType = CtripMapMarkerModel.MarkerType.ICON;
        mapMarkerModel.mIconType = CtripMapMarkerModel.MarkerIconType.CURRENT_POS;
        mapMarkerModel.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT;
        CtripMapLatLng ctripCoordinate = new CtripMapLatLng();
        ctripCoordinate.setLatLng(coordinate.latitude, coordinate.longitude);
        ctripCoordinate.setCoordinateType(CtripMapLatLng
                .getMapTypeFromString(coordinate.coordinateType.getName()));
        mapMarkerModel.mCoordinate = ctripCoordinate;

        if (mLocationMarker == null) {
            mLocationMarker = getResizeImageBitmapDescriptor(hasSensorManagerRegistered);
        }
        LatLng bdLatLng = mapMarkerModel.mCoordinate.convertBD02LatLng();
        mCurrentLat = bdLatLng.latitude;
        mCurrentLon = bdLatLng.longitude;
        mBaiduMapView.getBaiduMap().setMyLocationEnabled(true);
        locData = new MyLocationData.Builder().accuracy((float) coordinate.accuracy).latitude(mCurrentLat)
                .longitude(mCurrentLon).direction(mCurrentDirection).build();
        mBaiduMapView.getBaiduMap().setMyLocationData(locData);
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true,
                mLocationMarker,
                Color.parseColor("#1A0099FF"), 0);
        mBaiduMapView.getBaiduMap().setMyLocationConfiguration(configuration);

        // A bounds built from one point, so animateToRegionWithPadding centres the fix inside the
        // area that the padding values leave free; 200 is passed as the third argument.
        if (null != paddingMap) {
            LatLngBounds latLngBounds = new LatLngBounds.Builder().include(bdLatLng).build();
            mBaiduMapView.animateToRegionWithPadding(latLngBounds, paddingMap, 200);
        }

    }

    /**
     * Azimuth updates redraw the heading only when the reading moves by more than 1 degree from
     * the previous event. For example, with lastX 90.0, a reading of 90.8 is skipped but becomes
     * the new lastX, and a following 91.9 differs by 1.1, so the heading is redrawn as 91.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (null == mBaiduMapView || mBaiduMapView.getBaiduMap() == null) {
            return;
        }
        // For TYPE_ORIENTATION, index DATA_X holds the azimuth in degrees.
        double x = sensorEvent.values[SensorManager.DATA_X];

        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            // The accuracy from the last fix is kept, so heading updates do not change the
            // accuracy that showLocationMarker set.
            locData = new MyLocationData.Builder()
                    .accuracy(locData != null ? locData.accuracy : 0)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMapView.getBaiduMap().setMyLocationData(locData);
        }
        // lastX is updated on every event, including skipped ones, so the threshold compares
        // consecutive readings rather than the last drawn heading.
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Google path for one fix. It returns when the map has not finished loading, so a fix that
     * arrives earlier is dropped. It uses the CURRENT_POS2 icon, keeps one marker per instance,
     * can move the camera and notifies the listener.
     */
    private void addGoogleLocationMarker(CTCoordinate2D coordinate,
                                        boolean isAnimate) {
        if (null == mGoogleMapView) {
            return;
        }
        if (coordinate == null) {
            return;
        }

        if (!mGoogleMapView.isMapLoaded()) {
            return;
        }
        CtripMapMarkerModel mapMarkerModel = new CtripMapMarkerModel();

        mapMarkerModel.mMakerColorType = CtripMapMarkerModel.MarkerColorType.NORMAL;
        mapMarkerModel.mType = CtripMapMarkerModel.MarkerType.ICON;
        mapMarkerModel.mIconType = CtripMapMarkerModel.MarkerIconType.CURRENT_POS2;
        mapMarkerModel.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT;
        CtripMapLatLng ctripCoordinate = new CtripMapLatLng();
        ctripCoordinate.setLatLng(coordinate.latitude, coordinate.longitude);
        ctripCoordinate.setCoordinateType(CtripMapLatLng
                .getMapTypeFromString(coordinate.coordinateType.getName()));
        mapMarkerModel.mCoordinate = ctripCoordinate;

        if (null == mGoogleLocateMarker) {
            mGoogleLocateMarker = new CGoogleMarker.MarkerBuilder()
                    .setMapMarkerModel(mapMarkerModel)
                    .setBindedMapView(mGoogleMapView).build();
            mGoogleLocateMarker.add();
        } else {
            mGoogleLocateMarker.update(mapMarkerModel);
        }
        if (isAnimate) {
            mGoogleMapView.animateToCoordinate(ctripCoordinate);
        }
        if (null != locationMarkerShowedListener) {
            locationMarkerShowedListener.onMarkerShowed(ctripCoordinate);
        }

    }

    /**
     * Called after a position has been drawn, with the fix as CtripMapLatLng including its
     * coordinate type.
     */
    public interface OnLocationMarkerShowedListener {
        public void onMarkerShowed(CtripMapLatLng latLng);

    }

    /**
     * Starts repeated locating on the shared ContinuousLocationManager with arguments 5000, 10000
     * and 10. Each fix is drawn through showLocationMarker without moving the camera, and failures
     * are ignored.
     */
    public void showCurrentContinuousLocationOnBaiduMap() {
        if (null == mBaiduMapView) {
            return;
        }
        if (enableDirection) {
            checkSensorManager();
        }
        ContinuousLocationManager.getInstance().startLocating(5000, 10000, 10, new ContinuousLocationManager.OnContinuousLocationListener() {
            @Override
            public void onLocationSuccess(CTCoordinate2D coordinate) {
                if (coordinate != null) {
                    if ((mBaiduMapView != null) && (mBaiduMapView.getBaiduMap() != null)) {
                        // A non-null icon means the layer was turned on before. It is switched off
                        // here, so that on the marker path a layer left on by the padding variant
                        // does not show next to the marker; the sensor path turns it on again
                        // straight away.
                        if (mLocationMarker != null) {
                            mBaiduMapView.getBaiduMap().setMyLocationEnabled(false);
                        }
                        showLocationMarker(coordinate, false);
                    }
                }
            }

            @Override
            public void onLocationFailed() {

            }
        });

    }

    /**
     * Same as the no-argument overload, but passes canUseCacheLocation on to the manager.
     */
    public void showCurrentContinuousLocationOnBaiduMap(boolean canUseCacheLocation) {
        if (null == mBaiduMapView) {
            return;
        }
        if (enableDirection) {
            checkSensorManager();
        }
        ContinuousLocationManager.getInstance().startLocating(5000, 10000, 10, canUseCacheLocation, new ContinuousLocationManager.OnContinuousLocationListener() {
            @Override
            public void onLocationSuccess(CTCoordinate2D coordinate) {
                if (coordinate != null) {
                    if ((mBaiduMapView != null) && (mBaiduMapView.getBaiduMap() != null)) {
                        if (mLocationMarker != null) {
                            mBaiduMapView.getBaiduMap().setMyLocationEnabled(false);
                        }
                        showLocationMarker(coordinate, false);
                    }
                }
            }

            @Override
            public void onLocationFailed() {

            }
        });

    }


    /**
     * 停止持续的百度定位
     */
    public void stopContinuousLocationOnBaiduMap() {
        // Stops the single shared manager, and with it whichever continuous request is running,
        // not only one started by this instance.
        ContinuousLocationManager.getInstance().stop();
    }

    /**
     * Unregisters the sensor and clears the flag, so a later locate call can register it again. It
     * takes both position markers off the map and turns off the Baidu my-location layer if it was
     * used. The marker fields keep their objects after this call.
     */
    public void remove() {
        if (hasSensorManagerRegistered) {
            if (mSensorManager != null) {
                mSensorManager.unregisterListener(this);
            }
            hasSensorManagerRegistered = false;
        }
        if (mBaiduLocateMarker != null) {
            mBaiduLocateMarker.remove();
        }
        if (mGoogleLocateMarker != null) {
            mGoogleLocateMarker.remove();
        }
        if (mLocationMarker != null && mBaiduMapView != null && mBaiduMapView.getBaiduMap() != null) {
            mBaiduMapView.getBaiduMap().setMyLocationEnabled(false);
        }
    }

    /**
     * Loads the position icon, with or without the heading variant, and its target width from
     * resources. On screens with more than 3 pixels per dip, it uses 12.5 dip as the width
     * instead.
     */
    private BitmapDescriptor getResizeImageBitmapDescriptor(boolean hasSensor) {
        int newWidth;
        Bitmap bitmap;

        if (hasSensor) {
            newWidth = FoundationContextHolder.getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.c_map_location_sensor_width);
            bitmap = BitmapFactory.decodeResource(FoundationContextHolder.context.getResources(), R.drawable.cmap_marker_location_with_sensor);
        } else {
            newWidth = FoundationContextHolder.getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.c_map_location_default_width);
            bitmap = BitmapFactory.decodeResource(FoundationContextHolder.context.getResources(), R.drawable.cmap_marker_location2);
        }

        if (DeviceUtil.getPixelFromDip(1.0f) > 3) {
            newWidth = DeviceUtil.getPixelFromDip(12.5f);
        }
        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();
        // Scales only when the width differs by more than 2 pixels, and keeps the aspect ratio
        // with integer maths. For example, 60x80 scaled to width 40 gives a height of 80*40/60 =
        // 53.
        if (Math.abs(oldWidth - newWidth) > 2) {
            try {
                Bitmap tempBm = Bitmap.createScaledBitmap(bitmap, newWidth, (oldHeight * newWidth / oldWidth), true);
                // The original bitmap is kept when scaling returns null or the same object.
                if (tempBm != null && bitmap != tempBm) {
                    bitmap = tempBm;
                }
            } catch (Exception e) {
                // If scaling throws, the unscaled bitmap is still turned into the descriptor.
                e.printStackTrace();
            }
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

}
