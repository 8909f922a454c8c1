// Stand-in for the Baidu map SDK's map controller. There is no map engine here: it keeps the
// camera (MapStatus), the overlays, the info windows and the listeners, applies camera changes
// at once (telling the status listeners), and computes the visible bounds and projection from
// its view's size. Taps on the view reach the marker and map click listeners (see MapView).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {
    private final BaseMapView view;
    private final Projection projection = new Projection(this);
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private final List<InfoWindow> infoWindows = new ArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
    private LatLng target = new LatLng(39.915, 116.404);
    private float zoom = 12f;
    private float rotate;
    private float overlook;
    private float maxZoom = 21f;
    private float minZoom = 4f;
    private int[] viewPadding = {0, 0, 0, 0};
    private boolean loaded;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;

    private OnMapClickListener mapClickListener;
    /**
     * Stored but never called in this stub, so a double tap gives no callback; the Baidu SDK calls
     * it when the map is double-tapped.
     */
    private OnMapDoubleClickListener mapDoubleClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapRenderCallback mapRenderCallback;
    private OnMapRenderValidDataListener mapRenderValidDataListener;
    private OnMapStatusChangeListener mapStatusChangeListener;
    /**
     * This and the polyline, my-location and indoor listeners below are only stored: nothing in
     * this stub calls them. The Baidu SDK calls them on marker drags, polyline taps, taps on the
     * location icon and indoor map changes.
     */
    private OnMarkerDragListener markerDragListener;
    private OnPolylineClickListener polylineClickListener;
    private OnMyLocationClickListener myLocationClickListener;
    private OnBaseIndoorMapListener baseIndoorMapListener;

    BaiduMap(BaseMapView view) {
        this.view = view;
    }

    // ---- overlays

    public final Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public final List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        if (options != null) {
            for (OverlayOptions option : options) {
                added.add(addOverlay(option));
            }
        }
        return added;
    }

    public final void removeOverLays(List<Overlay> toRemove) {
        if (toRemove != null) {
            for (Overlay overlay : new ArrayList<>(toRemove)) {
                if (overlay != null) {
                    overlay.remove();
                }
            }
        }
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    int topZIndex() {
        int top = 0;
        for (Overlay overlay : overlays) {
            top = Math.max(top, overlay.zIndex);
        }
        return top;
    }

    /** Removes every overlay and info window. */
    public final void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
    }

    // ---- info windows (their views are shown in the map view at their position)

    public final void showInfoWindow(InfoWindow infoWindow) {
        showInfoWindow(infoWindow, true);
    }

    public final void showInfoWindow(InfoWindow infoWindow, boolean hideOthers) {
        if (infoWindow == null) {
            return;
        }
        if (hideOthers) {
            hideInfoWindow();
        }
        infoWindows.add(infoWindow);
        view.showInfoWindowView(infoWindow, projection.toScreenLocation(infoWindow.position));
    }

    public final void showInfoWindows(List<InfoWindow> windows) {
        if (windows != null) {
            for (InfoWindow window : windows) {
                showInfoWindow(window, false);
            }
        }
    }

    public final void hideInfoWindow() {
        for (InfoWindow window : infoWindows) {
            view.hideInfoWindowView(window);
        }
        infoWindows.clear();
    }

    public final void hideInfoWindow(InfoWindow infoWindow) {
        if (infoWindow != null && infoWindows.remove(infoWindow)) {
            view.hideInfoWindowView(infoWindow);
        }
    }

    // ---- camera

    public final MapStatus getMapStatus() {
        Point targetScreen = new Point(Math.round(centerX()), Math.round(centerY()));
        return new MapStatus(rotate, target, overlook, zoom, targetScreen, visibleBounds());
    }

    public final void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public final void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /** No frames are drawn here: the change is applied at once. */
    public final void animateMapStatus(MapStatusUpdate update, int durationMs) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        if (update.status != null) {
            if (update.status.target != null) {
                target = update.status.target;
            }
            if (!Float.isNaN(update.status.zoom)) {
                zoom = clampZoom(update.status.zoom);
            }
            rotate = update.status.rotate;
            overlook = update.status.overlook;
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = clampZoom(update.zoom);
        }
        if (update.bounds != null) {
            fitBounds(update.bounds, update.width, update.height, update.padding);
        }
        MapStatus status = getMapStatus();
        if (mapStatusChangeListener != null) {
            mapStatusChangeListener.onMapStatusChangeStart(status);
            // Each camera change, including setMapStatus and every animateMapStatus, is reported
            // synchronously here. All three stages come back to back with the same status, and the
            // reason is always REASON_DEVELOPER_ANIMATION.
            mapStatusChangeListener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
            mapStatusChangeListener.onMapStatusChange(status);
            mapStatusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    private void fitBounds(LatLngBounds bounds, int width, int height, int[] padding) {
        double west = Projection.mercatorX(bounds.southwest.longitude);
        double east = Projection.mercatorX(bounds.northeast.longitude);
        double north = Projection.mercatorY(bounds.northeast.latitude);
        double south = Projection.mercatorY(bounds.southwest.latitude);
        target = new LatLng(Projection.latitudeOf((north + south) / 2), (west + east) / 2 * 360.0 - 180.0);
        int areaWidth = width > 0 ? width : view.getWidth() - viewPadding[0] - viewPadding[2];
        int areaHeight = height > 0 ? height : view.getHeight() - viewPadding[1] - viewPadding[3];
        if (padding != null) {
            areaWidth -= padding[0] + padding[2];
            areaHeight -= padding[1] + padding[3];
        }
        double spanX = Math.abs(east - west);
        double spanY = Math.abs(south - north);
        if (areaWidth <= 0 || areaHeight <= 0 || (spanX == 0 && spanY == 0)) {
            return;
        }
        double scale = Math.min(spanX == 0 ? Double.MAX_VALUE : areaWidth / (spanX * 256.0),
                spanY == 0 ? Double.MAX_VALUE : areaHeight / (spanY * 256.0));
        zoom = clampZoom((float) (Math.log(scale) / Math.log(2)));
    }

    private float clampZoom(float value) {
        return Math.max(minZoom, Math.min(maxZoom, value));
    }

    private LatLngBounds visibleBounds() {
        int width = view.getWidth();
        int height = view.getHeight();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (width <= 0 || height <= 0) {
            return builder.include(target).build();
        }
        builder.include(projection.fromScreen(width, 0, target, zoom));
        builder.include(projection.fromScreen(0, height, target, zoom));
        return builder.build();
    }

    LatLng target() {
        return target;
    }

    float zoom() {
        return zoom;
    }

    float centerX() {
        return view.getWidth() / 2f;
    }

    float centerY() {
        return view.getHeight() / 2f;
    }

    public final Projection getProjection() {
        return projection;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final float getMaxZoomLevel() {
        return maxZoom;
    }

    public final float getMinZoomLevel() {
        return minZoom;
    }

    public final void setMaxAndMinZoomLevel(float max, float min) {
        if (max < min) {
            return;
        }
        maxZoom = max;
        minZoom = min;
        zoom = clampZoom(zoom);
    }

    public final void setViewPadding(int left, int top, int right, int bottom) {
        viewPadding = new int[]{left, top, right, bottom};
    }

    // ---- my location

    public final void setMyLocationEnabled(boolean enabled) {
        // Only stored: this stub draws no location layer. The Baidu SDK shows the location icon
        // when this is on and location data has been set.
        myLocationEnabled = enabled;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public final MyLocationData getLocationData() {
        return myLocationData;
    }

    public final void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public final void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        setMyLocationConfiguration(configuration);
    }

    public final MyLocationConfiguration getLocationConfiguration() {
        return myLocationConfiguration;
    }

    // ---- rendering options (nothing is rendered here)

    public final void setCompassEnable(boolean enable) {
        uiSettings.setCompassEnabled(enable);
    }

    public final void setCompassPosition(Point point) {
    }

    public final void setCompassIcon(Bitmap icon) {
    }

    public final void setIndoorEnable(boolean enable) {
    }

    /** There are no indoor maps here to switch floors in. */
    public final MapBaseIndoorMapInfo.SwitchFloorError switchBaseIndoorMapFloor(String floor, String buildingId) {
        return MapBaseIndoorMapInfo.SwitchFloorError.FOCUSED_ID_ERROR;
    }

    public final void showOperateLayer(boolean show) {
    }

    /** The map view as it is drawn here (no map tiles), cut to the rectangle. */
    public final void snapshotScope(Rect rect, SnapshotReadyCallback callback) {
        if (callback == null) {
            return;
        }
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap full = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(full));
        Bitmap result = full;
        if (rect != null) {
            Rect clip = new Rect(rect);
            if (clip.intersect(0, 0, width, height)) {
                result = Bitmap.createBitmap(full, clip.left, clip.top, clip.width(), clip.height());
            }
        }
        callback.onSnapshotReady(result);
    }

    // ---- listeners

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMapDoubleClickListener(OnMapDoubleClickListener listener) {
        mapDoubleClickListener = listener;
    }

    public final void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    /** The callback runs once the map view has been laid out (at once, posted, if it already has). */
    public final void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded && callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    public final void setOnMapRenderCallbadk(OnMapRenderCallback callback) {
        mapRenderCallback = callback;
    }

    public final void setOnMapRenderValidDataListener(OnMapRenderValidDataListener listener) {
        mapRenderValidDataListener = listener;
    }

    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mapStatusChangeListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !markerClickListeners.contains(listener)) {
            markerClickListeners.add(listener);
        }
    }

    public final void removeMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.remove(listener);
    }

    public final void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public final void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    public final void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
        myLocationClickListener = listener;
    }

    public final void setOnBaseIndoorMapListener(OnBaseIndoorMapListener listener) {
        baseIndoorMapListener = listener;
    }

    // ---- events from the view

    void onViewLaidOut() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (mapLoadedCallback != null) {
            mapLoadedCallback.onMapLoaded();
        }
        if (mapRenderValidDataListener != null) {
            // This stub has no map data to load, so this always reports valid data with error code
            // 0.
            mapRenderValidDataListener.onMapRenderValidData(true, 0, "");
        }
        if (mapRenderCallback != null) {
            mapRenderCallback.onMapRenderFinished();
        }
    }

    /** A tap: the top marker whose icon covers the point gets it, else the map click listener. */
    void onTap(float x, float y) {
        List<Overlay> byZ = new ArrayList<>(overlays);
        Collections.sort(byZ, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return b.zIndex - a.zIndex;
            }
        });
        for (Overlay overlay : byZ) {
            if (overlay instanceof Marker && overlay.visible && ((Marker) overlay).clickable && hits((Marker) overlay, x, y)) {
                for (OnMarkerClickListener listener : new ArrayList<>(markerClickListeners)) {
                    if (listener.onMarkerClick((Marker) overlay)) {
                        break;
                    }
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreen(x, y, target, zoom));
        }
    }

    void onLongPress(float x, float y) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(projection.fromScreen(x, y, target, zoom));
        }
    }

    private boolean hits(Marker marker, float x, float y) {
        if (marker.position == null) {
            return false;
        }
        Point p = projection.toScreenLocation(marker.position);
        Bitmap icon = marker.icon == null ? null : marker.icon.getBitmap();
        int w = icon == null ? 1 : icon.getWidth();
        int h = icon == null ? 1 : icon.getHeight();
        float left = p.x - marker.anchorX * w + marker.xOffset;
        float top = p.y - marker.anchorY * h + marker.yOffset;
        return x >= left && x <= left + w && y >= top && y <= top + h;
    }

    View view() {
        return view;
    }

    // ---- listener types

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        /**
         * Never called in this stub: onTap only calls onMapClick. The Baidu SDK calls this when a
         * point of interest on the base map is tapped.
         */
        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapDoubleClickListener {
        void onMapDoubleClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapRenderCallback {
        void onMapRenderFinished();
    }

    public interface OnMapRenderValidDataListener {
        void onMapRenderValidData(boolean isValid, int errorCode, String errorMessage);
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        default void onMapStatusChangeStart(MapStatus status, int reason) {
        }

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMyLocationClickListener {
        boolean onMyLocationClick();
    }

    public interface OnBaseIndoorMapListener {
        void onBaseIndoorMapMode(boolean on, MapBaseIndoorMapInfo info);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }
}
