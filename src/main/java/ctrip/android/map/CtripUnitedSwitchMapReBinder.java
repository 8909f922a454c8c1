/*
 * Keeps the most recently requested map settings and listeners so they can be replayed onto a
 * freshly created IMapViewV2. Each field is a nullable object, and null means the value was never
 * requested, so reBindListenersAndProperties pushes only the non-null ones to the new view.
 * Listeners are bound first, then properties in the fixed order of bindPropertiesWhenMapInit, so
 * when several camera fields are set the one applied later runs last. The nested models bundle
 * multi-argument calls so each can be stored as one field until a view is ready.
 */
package ctrip.android.map;

import android.graphics.Point;

import ctrip.android.map.model.CMapLogoPosition;

import java.util.List;
import java.util.Map;

/**
 * create and update map boniding object model for replace map binding status
 *
 * */
public class CtripUnitedSwitchMapReBinder {

    /* map status */
    public Boolean mMapTouchable;

    /**
     * Boxed Boolean rather than boolean, so null can mean unset and the call is skipped on rebind;
     * the same holds for the other Boolean and Double fields.
     */
    public Boolean mEnableMapScaleControl;

    public Boolean mEnableMapCustomStyle;

    public String mProductName;

    public Point mScaleControlPoint;

    public CMapLogoPosition mCMapLogoPosition;

    public Double mZoomLevel;

    public Boolean mCompassEnable;

    /**
     * Both zoom limits are replayed together in one setMaxAndMinZoomLevel call.
     */
    public MaxAndMinZoomLevelModel mMaxAndMinZoomLevelModel;

    public Boolean mEnableRotate;

    /**
     * Points for animateToRegion are passed to the new view as the stored list object.
     */
    public List<CtripMapLatLng> bounds_animateToRegion;

    public AnimateToRegionWithPaddingModel animateToRegionWithPaddingModel;

    // 改变地图中心点
    public CtripMapLatLng mMapCenter;

    // 指定经纬度和缩放级别显示地图
    public MapCenterWithZoomLevelModel mMapCenterWithZoomLevelModel;

    // 通过点集以及四周留空区域的边界更新地图
    public ZoomToSpanWithPaddingModel mZoomToSpanWithPaddingModel;

    public Boolean mNavBarVisibility;

    public Boolean mToolBarVisibility;

    public Boolean mPanelHeadVisibility;

    /* map listener */

    public OnMapStatusChangeListener mOnMapStatusChangeListener;

    /**
     * Stored listeners are handed to whatever view reBindListenersAndProperties receives; a null
     * field leaves that listener unset on the view.
     */
    public OnCMapLongClickListener mOnCMapLongClickListener;

    public OnCMakerClickAndCancelSingleMarkClickListener mOnCMakerClickAndCancelSingleMarkClickListener;

    /**
     * call after new map init
     *
     * */
    void reBindListenersAndProperties(IMapViewV2 mMapView) {
        // Listeners go first so they are already attached when the property and camera calls below
        // run.
        bindListenersWhenMapInit(mMapView);
        bindPropertiesWhenMapInit(mMapView);
    }

    private void bindPropertiesWhenMapInit(IMapViewV2 mMapView) {
        // With no view nothing is applied, and the stored fields stay as they are for a later
        // replay.
        if (mMapView == null) {
            return;
        }
        if (mMapTouchable != null) {
            mMapView.setMapTouchable(mMapTouchable);
        }
        if (mEnableMapScaleControl != null) {
            mMapView.enableMapScaleControl(mEnableMapScaleControl);
        }
        if (mEnableMapCustomStyle != null) {
            mMapView.enableMapCustomStyle(mEnableMapCustomStyle);
        }
        if (mProductName != null) {
            mMapView.setProductName(mProductName);
        }
        if (mScaleControlPoint != null) {
            mMapView.setupScaleControlPoint(mScaleControlPoint);
        }
        if (mCMapLogoPosition != null) {
            mMapView.setLogoPosition(mCMapLogoPosition);
        }
        // Zoom level is applied before the region and center calls below, so any of those that are
        // set run after it.
        if (mZoomLevel != null) {
            mMapView.setZoomLevel(mZoomLevel);
        }
        if (mCompassEnable != null) {
            mMapView.setCompassEnable(mCompassEnable);
        }
        if (mMaxAndMinZoomLevelModel != null) {
            mMapView.setMaxAndMinZoomLevel(mMaxAndMinZoomLevelModel.maxZoomLevel,
                    mMaxAndMinZoomLevelModel.minZoomLevel);
        }
        if (mEnableRotate != null) {
            mMapView.enableRotate(mEnableRotate);
        }
        if (bounds_animateToRegion != null) {
            mMapView.animateToRegion(bounds_animateToRegion);
        }
        if (animateToRegionWithPaddingModel != null) {
            mMapView.animateToRegionWithPadding(animateToRegionWithPaddingModel.bounds,
                    animateToRegionWithPaddingModel.paddingMap);
        }
        if (mMapCenter != null) {
            mMapView.setMapCenter(mMapCenter);
        }
        if (mMapCenterWithZoomLevelModel != null) {
            mMapView.setMapCenterWithZoomLevel(mMapCenterWithZoomLevelModel.centerLatLng,
                    mMapCenterWithZoomLevelModel.zoomLevel,
                    mMapCenterWithZoomLevelModel.animated);
        }
        // Last camera call in the sequence: when set, it runs after every other camera field
        // above.
        if (mZoomToSpanWithPaddingModel != null) {
            mMapView.zoomToSpanWithPadding(mZoomToSpanWithPaddingModel.swLatLng,
                    mZoomToSpanWithPaddingModel.neLatLng,
                    mZoomToSpanWithPaddingModel.paddingMap,
                    mZoomToSpanWithPaddingModel.animate);
        }
        if (mNavBarVisibility != null) {
            mMapView.setNavBarVisibility(mNavBarVisibility);
        }
        if (mToolBarVisibility != null) {
            mMapView.setToolBarVisibility(mToolBarVisibility);
        }
        if (mPanelHeadVisibility != null) {
            mMapView.setPanelHeadVisibility(mPanelHeadVisibility);
        }
    }

    private void bindListenersWhenMapInit(IMapViewV2 mMapView) {
        // Same null guard as the property pass; a null view leaves all three listeners stored but
        // unbound.
        if (mMapView == null) {
            return;
        }
        if (mOnCMakerClickAndCancelSingleMarkClickListener != null) {
            mMapView.setOnCMakerClickAndCancelSingleMarkClickListener(
                    mOnCMakerClickAndCancelSingleMarkClickListener);
        }
        if (mOnCMapLongClickListener != null) {
            mMapView.setOnCMapLongClickListener(mOnCMapLongClickListener);
        }
        if (mOnMapStatusChangeListener != null) {
            mMapView.setOnMapStatusChangeListener(mOnMapStatusChangeListener);
        }
    }

    /********************************************
     * inner model. used for bind at map not init
     ********************************************/

    public static class MaxAndMinZoomLevelModel {
        /**
         * Plain floats, so a stored model always carries both limits.
         */
        public float maxZoomLevel;
        public float minZoomLevel;

        public MaxAndMinZoomLevelModel(float maxZoomLevel, float minZoomLevel) {
            this.maxZoomLevel = maxZoomLevel;
            this.minZoomLevel = minZoomLevel;
        }
    }

    public static class AnimateToRegionWithPaddingModel {
        public List<CtripMapLatLng> bounds;
        public Map<String, Integer> paddingMap;

        public AnimateToRegionWithPaddingModel(List<CtripMapLatLng> bounds,
                                               Map<String, Integer> paddingMap) {
            this.bounds = bounds;
            this.paddingMap = paddingMap;
        }
    }

    public static class MapCenterWithZoomLevelModel {
        public CtripMapLatLng centerLatLng;
        /**
         * Unlike mZoomLevel this is a primitive double, so a stored model always supplies a zoom.
         */
        public double zoomLevel;
        public boolean animated;

        public MapCenterWithZoomLevelModel(CtripMapLatLng centerLatLng, double zoomLevel,
                                           boolean animated) {
            this.centerLatLng = centerLatLng;
            this.zoomLevel = zoomLevel;
            this.animated = animated;
        }
    }

    public static class ZoomToSpanWithPaddingModel {
        /**
         * South-west and north-east corners, passed to zoomToSpanWithPadding in that order with
         * the padding map and animate flag.
         */
        public CtripMapLatLng swLatLng;
        public CtripMapLatLng neLatLng;
        public Map<String, Integer> paddingMap;
        public boolean animate;

        public ZoomToSpanWithPaddingModel(CtripMapLatLng swLatLng, CtripMapLatLng neLatLng,
                                          Map<String, Integer> paddingMap, boolean animate) {
            this.swLatLng = swLatLng;
            this.neLatLng = neLatLng;
            this.paddingMap = paddingMap;
            this.animate = animate;
        }
    }

}
