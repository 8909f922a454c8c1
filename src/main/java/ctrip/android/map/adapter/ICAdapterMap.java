/*
 * Declares the operations a map backend must support; CAdapterMapView both implements it and
 * forwards each call to a stored backend that also implements it. The methods cover markers and
 * overlays, zoom and camera, gestures, coordinate conversion, event listeners, route and district
 * searches, and Android lifecycle forwarding. Apart from getAdapterMapType, every method returns
 * void, so results come back only through the callback and listener arguments. One default method
 * lets a backend report availability without writing its own.
 */
package ctrip.android.map.adapter;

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
import ctrip.android.map.adapter.model.CAdapterMapPointPixel;
import ctrip.android.map.adapter.model.CAdapterScaleControlOptions;
import ctrip.android.map.adapter.model.CMapStyleOptions;
import ctrip.android.map.adapter.model.CMarkerOptions;
import ctrip.android.map.adapter.model.COverlayOptions;
import ctrip.android.map.adapter.overlay.CMarker;
import ctrip.android.map.adapter.overlay.COverlay;
import ctrip.android.map.adapter.service.district.CAdapterSearchDistrictOptions;
import ctrip.android.map.adapter.service.district.OnAdapterMapDistrictSearchResultListener;
import ctrip.android.map.adapter.service.route.CAdapterRouteSearchOptions;
import ctrip.android.map.adapter.service.route.OnRouterSearchResultListener;
import ctrip.android.map.adapter.type.CAdapterMapType;

import java.util.List;

/**
 * Since the wrapping view and its backend share this type, the view can pass every call through
 * with the same signature and arguments.
 */
public interface ICAdapterMap {
    void addMarkers(List<CMarkerOptions> list);

    void addOverlays(List<COverlayOptions> list);

    void clickablePoi(boolean clickable);

    /**
     * Converted points come back through the callback rather than a return value, and the same
     * holds for pixelsToCoordinates and getAdapterMapStatus.
     */
    void coordinatesToPixels(List<CAdapterMapCoordinate> list, OnCoordinatesToPixelsCallback onCoordinatesToPixelsCallback);

    void districtSearch(CAdapterSearchDistrictOptions cAdapterSearchDistrictOptions, OnAdapterMapDistrictSearchResultListener onAdapterMapDistrictSearchResultListener);

    void enableRotate(boolean enable);

    void enableTilt(boolean enable);

    void fitBoundsWithPadding(CAdapterMapBoundsAndPaddingOptions cAdapterMapBoundsAndPaddingOptions);

    void getAdapterMapStatus(OnAdapterMapStatusCallback onAdapterMapStatusCallback);

    /**
     * CAdapterMapView answers null here until it has stored a backend.
     */
    CAdapterMapType getAdapterMapType();

    /**
     * CAdapterMapView calls this on its backend at most once, and also on any backend that arrives
     * after the view was destroyed.
     */
    void onDestroy();

    void onLowMemory();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void pixelsToCoordinates(List<CAdapterMapPointPixel> list, OnPixelsToCoordinatesCallback onPixelsToCoordinatesCallback);

    void removeMarkers(List<CMarker> list);

    void removeOverlays(List<COverlay> list);

    void routeSearch(CAdapterRouteSearchOptions cAdapterRouteSearchOptions, OnRouterSearchResultListener onRouterSearchResultListener);

    void setCenterAndZoom(CAdapterMapCenterZoomOptions cAdapterMapCenterZoomOptions);

    void setMapStyle(CMapStyleOptions cMapStyleOptions);

    void setMaxZoom(float zoom);

    void setMinZoom(float zoom);

    void setOnAdapterMapClickListener(OnAdapterMapClickListener onAdapterMapClickListener);

    void setOnAdapterMapDidTileRenderedListener(OnAdapterMapDidTileRenderedListener onAdapterMapDidTileRenderedListener);

    void setOnAdapterMapDoubleClickListener(OnAdapterMapDoubleClickListener onAdapterMapDoubleClickListener);

    void setOnAdapterMapLongClickListener(OnAdapterMapLongClickListener onAdapterMapLongClickListener);

    void setOnAdapterMapPoiClickListener(OnAdapterMapPoiClickListener onAdapterMapPoiClickListener);

    void setOnAdapterMapReadyListener(OnAdapterMapReadyListener onAdapterMapReadyListener);

    void setOnAdapterMapStatusChangeListener(OnAdapterMapStatusChangeListener onAdapterMapStatusChangeListener);

    void setScaleControl(CAdapterScaleControlOptions cAdapterScaleControlOptions);

    void setZoom(float zoom);

    void showLocationMarker(CAdapterMapLocationOptions cAdapterMapLocationOptions, CAdapterMapLocationCallback cAdapterMapLocationCallback);

    /**
     * Reports the map as available with an empty message, on the calling thread and before
     * returning; a null callback is ignored. CAdapterMapView overrides this with an empty body.
     */
    default void setOnAdapterMapAvailableListener(OnAdapterMapAvailableListener callback) {
        if (callback != null) {
            callback.onMapAvailableResult(true, "");
        }
    }
}
