/*
 * Presents a Google map, drawn inside a web view child, behind the shared adapter map interfaces.
 * Construction builds that web view and registers this object as its listener for clicks, status
 * changes, readiness, marker clicks and load results. It then builds status, overlay, marker and
 * compliance managers around the same web view. Commands flow down into the web view or a manager.
 * Events flow back up through the on-Google callbacks, which drop null payloads, convert models
 * and hand them to the adapter listener last set. Readiness is latched in a flag so a late ready
 * listener still fires.
 */
package ctrip.android.map.adapter.google;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ctrip.android.map.adapter.ICAdapterMap;
import ctrip.android.map.adapter.ICAdapterMapInternal;
import ctrip.android.map.adapter.google.managers.CAdapterGoogleMapLocationManager;
import ctrip.android.map.adapter.google.managers.CAdapterGoogleMapStatusManager;
import ctrip.android.map.adapter.google.model.CAdapterGoogleMapClickPointModel;
import ctrip.android.map.adapter.google.model.CAdapterGoogleMapStatus;
import ctrip.android.map.adapter.google.overlay.CAdapterGoogleMarkersManager;
import ctrip.android.map.adapter.google.overlay.CAdapterGoogleOverlaysManager;
import ctrip.android.map.adapter.listener.OnAdapterMapAvailableListener;
import ctrip.android.map.adapter.listener.OnAdapterMapClickListener;
import ctrip.android.map.adapter.listener.OnAdapterMapDidTileRenderedListener;
import ctrip.android.map.adapter.listener.OnAdapterMapDoubleClickListener;
import ctrip.android.map.adapter.listener.OnAdapterMapLongClickListener;
import ctrip.android.map.adapter.listener.OnAdapterMapPoiClickListener;
import ctrip.android.map.adapter.listener.OnAdapterMapReadyListener;
import ctrip.android.map.adapter.listener.OnAdapterMapStatusCallback;
import ctrip.android.map.adapter.listener.OnAdapterMapStatusChangeListener;
import ctrip.android.map.adapter.listener.OnCoordinatesToPixelsCallback;
import ctrip.android.map.adapter.listener.OnPixelsToCoordinatesCallback;
import ctrip.android.map.adapter.location.CAdapterMapLocationCallback;
import ctrip.android.map.adapter.location.CAdapterMapLocationOptions;
import ctrip.android.map.adapter.model.CAdapterMapBoundsAndPaddingOptions;
import ctrip.android.map.adapter.model.CAdapterMapCenterZoomOptions;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.model.CAdapterMapInitProps;
import ctrip.android.map.adapter.model.CAdapterMapPointPixel;
import ctrip.android.map.adapter.model.CAdapterMapStatus;
import ctrip.android.map.adapter.model.CAdapterScaleControlOptions;
import ctrip.android.map.adapter.model.CMapStyleOptions;
import ctrip.android.map.adapter.model.CMarkerOptions;
import ctrip.android.map.adapter.model.COverlayOptions;
import ctrip.android.map.adapter.overlay.CMarker;
import ctrip.android.map.adapter.overlay.COverlay;
import ctrip.android.map.adapter.service.district.CAdapterMapDistrictSearchCallbackInfo;
import ctrip.android.map.adapter.service.district.CAdapterSearchDistrictOptions;
import ctrip.android.map.adapter.service.district.OnAdapterMapDistrictSearchResultListener;
import ctrip.android.map.adapter.service.route.CAdapterRouteSearchCallbackInfo;
import ctrip.android.map.adapter.service.route.CAdapterRouteSearchOptions;
import ctrip.android.map.adapter.service.route.OnRouterSearchResultListener;
import ctrip.android.map.adapter.type.CAdapterMapType;
import ctrip.android.map.adapter.util.CAdapterMapLogUtil;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.List;
import java.util.Map;

/**
 * Implements the adapter interfaces and every web-view listener interface itself, so one object
 * both accepts commands and receives all web-view events. Each adapter listener slot below holds
 * at most one listener, and setting a new one replaces the old.
 */
@ProguardKeep
public class CAdapterGoogleMapView extends FrameLayout implements ICAdapterMap,
        ICAdapterMapInternal,
        CAdapterGoogleMapWebView.OnGoogleMapClickListener,
        CAdapterGoogleMapWebView.OnGoogleMapDoubleClickListener,
        CAdapterGoogleMapWebView.OnGoogleMapLoadResultListener,
        CAdapterGoogleMapWebView.OnGoogleMapLongClickListener,
        CAdapterGoogleMapWebView.OnGoogleMapPoiClickListener,
        CAdapterGoogleMapWebView.OnGoogleMapReadyListener,
        CAdapterGoogleMapWebView.OnGoogleMapStatusChangeListener,
        CAdapterGoogleMapWebView.OnGoogleMarkerClickListener {

    /**
     * Kept for the whole life of the view: it is passed to the web view at construction and read
     * again in getAdapterMapStatus for its real-zoom flag.
     */
    private final CAdapterMapInitProps mMapInitProps;


    /**
     * The single child view that draws the map. Every manager and most commands act through it, so
     * init must build it before anything else.
     */
    private CAdapterGoogleMapWebView mGoogleMapWebView;
    /**
     * Null until the first showLocationMarker call; onDestroy checks for null for that reason.
     */
    private CAdapterGoogleMapLocationManager mGoogleMapLocationManager;
    private CAdapterGoogleOverlaysManager mOverlaysManager;
    private CAdapterGoogleMapStatusManager mMapStatusUpdateManager;
    private CAdapterGoogleMarkersManager mMarkersManager;
    /**
     * Built on the overlays manager rather than on the web view, and driven only by the real-zoom
     * callback registered in init.
     */
    private CAdapterGoogleMapComplianceManager mComplianceManager;

    public CAdapterGoogleMapView(@NonNull Context context, CAdapterMapInitProps mapInitProps) {
        super(context);
        // Assigned before init runs because init hands it to the web view constructor; calling
        // init first would pass null.
        mMapInitProps = mapInitProps;
        init();
    }


    /**
     * Each slot is null until set. Every on-Google callback checks its slot, so events that arrive
     * before a listener is set are dropped, not queued.
     */
    private OnAdapterMapStatusChangeListener mOnAdapterMapStatusChangeListener;
    private OnAdapterMapClickListener mOnAdapterMapClickListener;
    private OnAdapterMapLongClickListener mOnAdapterMapLongClickListener;
    private OnAdapterMapDoubleClickListener mOnAdapterMapDoubleClickListener;
    private OnAdapterMapPoiClickListener mOnAdapterMapPoiClickListener;
    private OnAdapterMapAvailableListener mOnAdapterMapAvailableListener;
    /**
     * Holds a ready listener only when it was set before readiness; one set afterwards is called
     * at once and never stored.
     */
    private OnAdapterMapReadyListener mOnAdapterMapReadyListener;
    /**
     * Set once in onGoogleMapReady and never cleared, so every later ready listener fires
     * immediately.
     */
    private boolean mIsMapReady;



    private void init() {
        mGoogleMapWebView = new CAdapterGoogleMapWebView(getContext(), mMapInitProps);
        // Fills the frame so the map takes the full size this view is given.
        addView(mGoogleMapWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This object receives every web-view event; the forwarding methods below then route each
        // one to an adapter listener or a manager.
        mGoogleMapWebView.setOnMapStatusChangeListener(this);
        mGoogleMapWebView.setOnMapClickListener(this);
        mGoogleMapWebView.setOnMapLongClickListener(this);
        mGoogleMapWebView.setOnMapDoubleClickListener(this);
        mGoogleMapWebView.setOnMapReadyListener(this);
        mGoogleMapWebView.setOnMapPoiClickListener(this);
        mGoogleMapWebView.setOnMarkerClickListener(this);
        mGoogleMapWebView.setOnGoogleMapLoadResultListener(this);
        // All three managers share the one web view, so status, overlay and marker commands all
        // reach the same map.
        mMapStatusUpdateManager = new CAdapterGoogleMapStatusManager(mGoogleMapWebView);
        mOverlaysManager = new CAdapterGoogleOverlaysManager(mGoogleMapWebView);
        mMarkersManager = new CAdapterGoogleMarkersManager(mGoogleMapWebView);
        // Must follow the overlays manager, whose instance it needs; built earlier it would
        // receive a null field.
        mComplianceManager = new CAdapterGoogleMapComplianceManager(mOverlaysManager);
        // Registered after mComplianceManager is assigned, so the callback never sees it null;
        // each real zoom value goes straight to the border-line helper.
        mGoogleMapWebView.setOnGoogleMapRealZoomChange(new CAdapterGoogleMapWebView.OnGoogleMapRealZoomChange() {
            @Override
            public void onRealZoomChange(float realZoom) {
                mComplianceManager.setBorderLineVisibleByZoom(realZoom);
            }
        });
    }



    /**
     * Only resume, pause and destroy reach the web view; the other lifecycle calls do nothing
     * here.
     */
    @Override
    public void onResume() {
        mGoogleMapWebView.onResume();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {
        mGoogleMapWebView.onPause();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onLowMemory() {

    }

    /**
     * Destroys the web view first, then the location manager, but only if showLocationMarker ever
     * created it.
     */
    @Override
    public void onDestroy() {
        mGoogleMapWebView.onDestroy();
        if (null != mGoogleMapLocationManager) {
            mGoogleMapLocationManager.onDestroy();
        }
    }

    @Override
    public CAdapterMapType getAdapterMapType() {
        return CAdapterMapType.GOOGLE;
    }


    /**
     * Creates the location manager lazily with this view as its map, and reuses it on later calls
     * so all options and callbacks go to one instance.
     */
    @Override
    public void showLocationMarker(CAdapterMapLocationOptions locationOptions, CAdapterMapLocationCallback callback) {
        if (null == mGoogleMapLocationManager) {
            mGoogleMapLocationManager = new CAdapterGoogleMapLocationManager(getContext(), this);
        }
        mGoogleMapLocationManager.showLocationMarker(locationOptions, callback);
    }

    /**
     * Overlay and marker add and remove calls pass their lists through unchanged; any handling of
     * empty or null lists is left to the managers.
     */
    @Override
    public void addOverlays(List<COverlayOptions> overlayOptions) {
        mOverlaysManager.addOverlays(overlayOptions);
    }

    @Override
    public void addMarkers(List<CMarkerOptions> markerOptions) {
        mMarkersManager.addMarkers(markerOptions);
    }

    @Override
    public void removeMarkers(List<CMarker> markers) {
        mMarkersManager.removeMarkers(markers);
    }

    @Override
    public void removeOverlays(List<COverlay> overlays) {
        mOverlaysManager.removeOverlays(overlays);
    }

    @Override
    public void setMapStyle(CMapStyleOptions mapStyleOption) {

    }

    @Override
    public void setZoom(float zoom) {
        // Wraps the zoom in a fresh center-and-zoom options object with only zoom set, so
        // zoom-only changes and center-and-zoom changes take one path through the status manager.
        CAdapterMapCenterZoomOptions options = new CAdapterMapCenterZoomOptions();
        options.setZoom(zoom);
        mMapStatusUpdateManager.setGoogleMapStatus(options);
    }

    @Override
    public void setMinZoom(float zoom) {
        // Zoom limits go straight to the web view rather than through the status manager.
        mGoogleMapWebView.setMinZoom(zoom);
    }

    @Override
    public void setMaxZoom(float zoom) {
        mGoogleMapWebView.setMaxZoom(zoom);
    }

    @Override
    public void setCenterAndZoom(CAdapterMapCenterZoomOptions centerAndZoomOptions) {
        mMapStatusUpdateManager.setGoogleMapStatus(centerAndZoomOptions);
    }

    @Override
    public void fitBoundsWithPadding(CAdapterMapBoundsAndPaddingOptions boundsAndPaddingOptions) {
        // Bounds fitting also goes through the status manager, the same owner as center and zoom
        // changes.
        mMapStatusUpdateManager.fitBoundsWithPadding(boundsAndPaddingOptions);
    }

    @Override
    public void enableRotate(boolean enable) {
        mGoogleMapWebView.enableRotate(enable);
    }

    @Override
    public void enableTilt(boolean enable) {
        mGoogleMapWebView.enableTilt(enable);
    }

    @Override
    public void clickablePoi(boolean enable) {
        mGoogleMapWebView.clickablePoi(enable);
    }

    @Override
    public void setScaleControl(CAdapterScaleControlOptions scaleControlOptions) {
        mGoogleMapWebView.setScaleControl(scaleControlOptions);
    }

    @Override
    public void coordinatesToPixels(List<CAdapterMapCoordinate> mapCoordinates, OnCoordinatesToPixelsCallback callback) {
        // Conversion is asynchronous: the web view reports through a listener, which forwards the
        // list unchanged. A null callback just discards the result.
        mGoogleMapWebView.convertLatLngsToPixels(mapCoordinates, new CAdapterGoogleMapWebView.OnConvertLatLngsToPixelsResultListener() {
            @Override
            public void onResult(List<CAdapterMapPointPixel> mapPointPixels) {
                if (null != callback) {
                    callback.onResult(mapPointPixels);
                }
            }
        });
    }

    @Override
    public void pixelsToCoordinates(List<CAdapterMapPointPixel> mapPointPixels, OnPixelsToCoordinatesCallback callback) {
        // Mirror of coordinatesToPixels in the opposite direction, with the same null-callback
        // handling.
        mGoogleMapWebView.convertPixelsToLatLngs(mapPointPixels, new CAdapterGoogleMapWebView.OnConvertPixelsToLatLngsResultListener() {
            @Override
            public void onResult(List<CAdapterMapCoordinate> mapCoordinates) {
                if (null != callback) {
                    callback.onResult(mapCoordinates);
                }
            }
        });
    }

    @Override
    public void getAdapterMapStatus(OnAdapterMapStatusCallback callback) {
        mGoogleMapWebView.getMapStatus(new CAdapterGoogleMapWebView.OnGoogleGetMapStatusListener() {
            @Override
            public void onGoogleGetMapStatusCallback(CAdapterGoogleMapStatus mapStatus) {
                if (callback != null) {
                    // Converts the web view's status using the real-zoom flag from the init props.
                    // A null status reaches the callback as null rather than being skipped.
                    callback.onResult(null != mapStatus ? mapStatus.convertCMapStatus(mMapInitProps.isRealZoom()) : null);
                }
            }
        });
    }

    @Override
    public void routeSearch(CAdapterRouteSearchOptions routeSearchOptions, final OnRouterSearchResultListener resultListener) {
        // Captured before the request so the logged duration covers the whole web-view round trip.
        final long startRequestTime = System.currentTimeMillis();
        mGoogleMapWebView.routeSearch(routeSearchOptions, new CAdapterGoogleMapWebView.OnGoogleRouteSearchResultListener() {
            @Override
            public void onResult(CAdapterRouteSearchCallbackInfo baseCallbackInfo) {
                if (resultListener != null) {
                    resultListener.callback(baseCallbackInfo);
                }
                // Runs after the listener returns, so the listener's own time is included in the
                // figure. Milliseconds divided by 1000f give seconds; for example 2500 ms logs
                // 2.5.
                CAdapterMapLogUtil.logRouteSearch((System.currentTimeMillis() - startRequestTime) / 1000f, createBaseLogMap());
            }
        });
    }

    @Override
    public void districtSearch(CAdapterSearchDistrictOptions districtOptions, OnAdapterMapDistrictSearchResultListener districtResultListener) {
        // Reports failure to the listener synchronously, before this method returns, with success
        // set to false and a fixed message. With a null listener nothing happens.
        if (districtResultListener != null) {
            //TODO adapter no support
            CAdapterMapDistrictSearchCallbackInfo districtCallbackInfo = new CAdapterMapDistrictSearchCallbackInfo();
            districtCallbackInfo.setSuccess(false);
            districtCallbackInfo.setErrorMsg("This map does not support this method");
            districtResultListener.callback(districtCallbackInfo);
        }
    }

    @Override
    public void setOnAdapterMapDidTileRenderedListener(OnAdapterMapDidTileRenderedListener onAdapterMapDidTileRenderedListener) {
        //TODO adapter no support
    }

    @Override
    public void setOnAdapterMapStatusChangeListener(OnAdapterMapStatusChangeListener mapStatusChangeListener) {
        mOnAdapterMapStatusChangeListener = mapStatusChangeListener;
    }

    @Override
    public void setOnAdapterMapClickListener(OnAdapterMapClickListener mapClickListener) {
        mOnAdapterMapClickListener = mapClickListener;
    }

    @Override
    public void setOnAdapterMapLongClickListener(OnAdapterMapLongClickListener mapLongClickListener) {
        mOnAdapterMapLongClickListener = mapLongClickListener;
    }

    @Override
    public void setOnAdapterMapDoubleClickListener(OnAdapterMapDoubleClickListener mapDoubleClickListener) {
        mOnAdapterMapDoubleClickListener = mapDoubleClickListener;
    }

    @Override
    public void setOnAdapterMapPoiClickListener(OnAdapterMapPoiClickListener mapPoiClickListener) {
        mOnAdapterMapPoiClickListener = mapPoiClickListener;
    }

    @Override
    public void setOnAdapterMapReadyListener(OnAdapterMapReadyListener mapReadyListener) {
        // A null listener is ignored, so it cannot clear a stored one. If the map is already
        // ready, the listener runs at once on the caller's thread; otherwise it is stored for
        // onGoogleMapReady.
        if (null != mapReadyListener) {
            if (mIsMapReady) {
                mapReadyListener.onMapReady();
            } else {
                mOnAdapterMapReadyListener = mapReadyListener;
            }
        }
    }

    @Override
    public void setOnAdapterMapAvailableListener(OnAdapterMapAvailableListener mapAvailableListener) {
        mOnAdapterMapAvailableListener = mapAvailableListener;
    }

    @Override
    public void onGoogleMapReady() {
        // Latches readiness before calling the stored listener, so a listener set from inside that
        // call fires at once instead of being stored.
        mIsMapReady = true;
        if (null != mOnAdapterMapReadyListener) {
            mOnAdapterMapReadyListener.onMapReady();
        }
    }

    @Override
    public void onGoogleMapStatusChangeFinish(CAdapterMapStatus mapStatus) {
        // Status events with a null status are dropped rather than forwarded, and the same holds
        // for region-will-change below.
        if (mOnAdapterMapStatusChangeListener != null && null != mapStatus) {
            mOnAdapterMapStatusChangeListener.onAdapterMapStatusChangeFinish(mapStatus);
        }
    }

    @Override
    public void onGoogleMapRegionWillChange(CAdapterMapStatus mapStatus) {
        if (mOnAdapterMapStatusChangeListener != null && null != mapStatus) {
            mOnAdapterMapStatusChangeListener.onAdapterMapRegionWillChange(mapStatus);
        }
    }

    @Override
    public void onGoogleMapClick(CAdapterGoogleMapClickPointModel mapClickPointModel) {
        // Click, long click, double click and POI click all follow one pattern: the event is
        // dropped unless both the listener and the point exist, then the web-view point model is
        // converted to the adapter model.
        if (mOnAdapterMapClickListener != null && null != mapClickPointModel) {
            mOnAdapterMapClickListener.onMapClick(mapClickPointModel.toCAdapterMapClickPointModel());
        }
    }

    @Override
    public void onGoogleMapLongClick(CAdapterGoogleMapClickPointModel mapClickPointModel) {
        if (mOnAdapterMapLongClickListener != null && null != mapClickPointModel) {
            mOnAdapterMapLongClickListener.onMapLongClick(mapClickPointModel.toCAdapterMapClickPointModel());
        }
    }

    @Override
    public void onGoogleMapDoubleClick(CAdapterGoogleMapClickPointModel mapClickPointModel) {
        if (mOnAdapterMapDoubleClickListener != null && null != mapClickPointModel) {
            mOnAdapterMapDoubleClickListener.onMapDoubleClick(mapClickPointModel.toCAdapterMapClickPointModel());
        }
    }

    @Override
    public void onGoogleMapPoiClick(CAdapterGoogleMapClickPointModel mapClickPointModel) {
        if (mOnAdapterMapPoiClickListener != null && null != mapClickPointModel) {
            mOnAdapterMapPoiClickListener.onMapPoiClick(mapClickPointModel.toCAdapterMapClickPointModel());
        }
    }

    /**
     * Log fields come from the web view; routeSearch attaches them to its timing log.
     */
    private Map<String, Object> createBaseLogMap() {
        return mGoogleMapWebView.createBaseLogMap();
    }

    @Override
    public void onGoogleMarkerClick(String markerId) {
        // Only the marker id arrives here; the markers manager, which received every addMarkers
        // call, maps it back to a marker.
        mMarkersManager.onGoogleMarkerClick(markerId);
    }

    @Override
    public void onGoogleMapLoadResult(final boolean isSuccess, final String msg) {
        // The result is handed to ThreadUtils.runOnUiThread, and the listener field is read inside
        // the runnable. The listener in place when the runnable runs, not when the result arrived,
        // is the one that receives it.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mOnAdapterMapAvailableListener != null) {
                    mOnAdapterMapAvailableListener.onMapAvailableResult(isSuccess, msg);
                }
            }
        });

    }

    @Override
    public boolean isMapTileRendered() {
        // Reads the web view's field directly rather than through a method, so the value is
        // whatever the web view last stored there.
        return mGoogleMapWebView.mMapTileRendered;
    }

}
