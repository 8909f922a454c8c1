/*
 * Declares the operations callers drive on a map view: life cycle, the sliding bottom panel,
 * camera and zoom, markers, routes, shape overlays and coordinate conversion. Results that depend
 * on the rendered map, such as screen conversions, midpoints, route path info and marker batches,
 * come back through listener arguments. A few lookups, like getMapVisibleBounds and
 * getBoundsCenter, return directly. The type parameter ties the router returned by buildRouter to
 * the router handed to CMapRouterCallback. Overlays added with an id string are removed by that
 * same string.
 */
package ctrip.android.map;

import android.os.Bundle;
import android.util.Size;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.mapapi.model.LatLngBounds;

import ctrip.android.map.baidu.MarkerAnimationExecuteListener;
import ctrip.android.map.model.CMapLogoPosition;
import ctrip.android.map.model.Line;
import ctrip.android.map.model.OnPointInScreenResultListener;
import ctrip.android.map.model.OnPointsInScreenResultListener;
import ctrip.android.map.model.Point;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;

import java.util.List;
import java.util.Map;

/**
 * What every map view (Baidu, Google, and the united view that wraps one of them) offers its
 * callers: life cycle, panel, markers, routes, overlays, camera and coordinate conversion. T is the
 * view's router type.
 */
public interface IMapViewV2<T extends BaseRouter> {

    void getMapProperties(OnMapPropertiesGetListener onMapPropertiesGetListener);

    void onResume();

    void onPause();

    void onDestroy();

    void setNavBarVisibility(boolean isVisible);

    void setToolBarVisibility(boolean isVisible);

    CtripMapNavBarView getMapNavBarView();

    CtripMapToolBarView getMapToolBarView();

    void setPanelHeadText(String headText);

    void setPanelHeadVisibility(boolean isVisible);

    void setExpandedHeight();

    void setCompassEnable(boolean isEnable);

    void setZoomLevel(double zoomLevel);

    void setMaxAndMinZoomLevel(float maxLevel, float minLevel);

    void enableRotate(boolean isEnable);

    float getAnchorPoint();

    SlidingUpPanelLayout getSlidingUpPanelLayout();

    void setPanelContentView(@NonNull View panelView);

    void setPanelScrollableView(@NonNull View scrollableView);

    void setPanelHeight(int height);

    void setPanelAnchorPoint(float anchorPoint);

    void setPanelState(SlidingUpPanelLayout.PanelState state);

    void addCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener panelSlideListener);

    void removeCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener panelSlideListener);

    void animateToRegion(List<CtripMapLatLng> latLngs);

    void animateToRegionWithPadding(List<CtripMapLatLng> latLngs, Map<String, Integer> padding);

    List<CMapMarker> getAllAnnotations();

    CMapMarker findMarkerByKey(String key);

    CMapMarker findMarkerByIdentify(String identify);

    void animateToCoordinate(CtripMapLatLng ctripMapLatLng);

    void moveToPosition(CtripMapLatLng ctripMapLatLng, boolean animate);

    void disableInfoWindow();

    void hideAllBubbles();

    void removeMarker(CMapMarker marker);

    void removeMarkers(List<CMapMarker> listMarker, OnMarkersHandleListener listener);

    void clearMarker();

    void clearRouter();

    void zoomToSpan(CtripMapLatLng latLng1, CtripMapLatLng latLng2);

    void zoomToSpanWithPadding(CtripMapLatLng latLng1, CtripMapLatLng latLng2, Map<String, Integer> padding, boolean animate);

    void zoomToSpanWithPadding(List<CtripMapLatLng> latLngList, Map<String, Integer> padding, boolean animate);

    void setMapCenter(CtripMapLatLng latLng);

    void setMapCenterWithZoomLevel(CtripMapLatLng latLng, double zoomLevel, boolean animate);

    /**
     * The overload without a callback gives the caller no result hook. A null mRouterType in the
     * model searches driving and mass transit.
     */
    void searchRoute(CtripMapRouterModel routerModel);

    void searchRoute(CtripMapRouterModel routerModel, CMapRouterCallback<T> callback);

    /**
     * Returns the router itself, typed T, so the caller can draw it through BaseRouter.draw or
     * drawWithPadding; the callback receives the same T.
     */
    T buildRouter(CtripMapRouterModel routerModel, Bundle routerExtraInfo, CMapRouterCallback<T> callback);

    void drawPolyline(List<CtripMapLatLng> latLngs, int width, int color, boolean roundCap, boolean showPointAsArrows);

    void drawPolygon(List<CtripMapLatLng> latLngs, int outLineColor, int inLineColor, int width, boolean showLineScreenArrows);

    void drawArcLine(CtripMapLatLng startPoint, CtripMapLatLng endPoint, int width, int color, boolean roundCap, boolean showLineScreenArrows);

    void clearAllPolyLineForProxyView();

    /**
     * Pairs with clearPolygonById through markId, while clearPolygons takes no id.
     */
    void drawPolygonWithId(String markId, List<CtripMapLatLng> latlngs, int outLineColor, int inLineColor, int width, boolean showLineScreenArrow);

    void clearPolygons();

    void clearPolygonById(String markId);

    void drawPolylinesWithIdentifyAndDisplayPriority(List<Line> polylines, boolean dynamicHide);

    void removeLineByIdentify(String markIdentify);

    /**
     * drawCircle and clearCircle share markId. extInfo is a raw Map, so the compiler does not
     * check its keys or value types.
     */
    void drawCircle(String markId, CtripMapLatLng latLng, int radius, int outLineColor, int inLineColor, int width, Map extInfo);

    void clearCircle(String markId);

    /**
     * Reports the route's PathInfo through the callback, which gets null when the search fails.
     */
    void calculatePathInfo(CtripMapRouterModel routerModel, RouterSearchCallback callback);

    void getMidLatlng(CtripMapLatLng startPoint, CtripMapLatLng endPoint, OnMidLatlngResultListener listener);

    /**
     * Each array in the list is one segment, start then end, as the parameter name says; the
     * midpoints come back in list order.
     */
    void getMidLatlngs(List<CtripMapLatLng[]> startAndEndPointList, OnMidLatlngsResultListener listener);

    void enableMapCustomStyle(boolean isMapCustomStyleEnable);

    boolean isMapCustomStyleEnable();

    void isPointInScreen(CtripMapLatLng latLng, OnPointInScreenResultListener listener);

    void isPointsInScreen(List<CtripMapLatLng> latLngs, OnPointsInScreenResultListener listener);

    void getMapRect(MapRectResultListener listener);

    /**
     * Returns directly, unlike getMapRect, which answers through a listener and may pass null
     * before the map can tell its rectangle.
     */
    LatLngBounds getMapVisibleBounds();

    CtripMapLatLng getBoundsCenter(List<CtripMapLatLng> latLngs);

    /**
     * Takes ctrip.android.map.model.Point. The polygon, region and scale methods below take
     * android.graphics.Point instead, so the two Point types must not be mixed.
     */
    void convertPointToLatLng(Point clickPoint, OnMapPointConvertedToCoordinateListener listener);

    void convertPointsToLatLngs(List<Point> clickPoints, OnMapPointsConvertedToCoordinatesListener listener);

    void setOnMapStatusChangeListener(OnMapStatusChangeListener listener);

    void setMapTouchable(boolean isTouchable);

    /**
     * Takes android.graphics.Point vertices but a CtripMapLatLng as the point to test.
     */
    void isPolygonContainsPointV2(List<android.graphics.Point> polygon, CtripMapLatLng point, OnPolygonContainsPointResult listener);

    CtripMapLatLng getCenterFromRegion(List<android.graphics.Point> polygon);

    void setLogoPosition(CMapLogoPosition position);

    void setProductName(String productName);

    /**
     * Goes from a coordinate to a screen Point, the reverse of convertPointToLatLng; the callback
     * gets null when conversion fails.
     */
    void convertCoordinate(CtripMapLatLng latLng, OnConvertCoordinateCallback callback);

    void convertCoordinates(List<CtripMapLatLng> latLngs, OnConvertCoordinatesCallback callback);

    void moveMarker(CMapMarker marker, List<CtripMapLatLng> arrayPoints, List<Integer> arrayFlags, int duration, MarkerAnimationExecuteListener motionListener);

    void enableMapScaleControl(boolean isVisible);

    void setupScaleControlPoint(android.graphics.Point point);

    Size getScaleControlViewSize();

    /**
     * Uses the same OnMarkersHandleListener as removeMarkers, so one listener type serves both
     * adding and removing batches.
     */
    void addMarkersWithBubbles(List<CMapMarker> markers, OnMarkersHandleListener listener);

    void setOnCMapLongClickListener(OnCMapLongClickListener onCMapLongClickListener);

    void setOnCMakerClickAndCancelSingleMarkClickListener( OnCMakerClickAndCancelSingleMarkClickListener onCMakerClickAndCancelSingleMarkClickListener);
}
