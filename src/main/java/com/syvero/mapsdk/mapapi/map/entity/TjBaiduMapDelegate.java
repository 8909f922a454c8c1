/*
 * Adapts a Baidu map to the app's MapController interface. It forwards marker, overlay, camera,
 * snapshot, my-location and info-window commands to the map, and turns Baidu click, load,
 * status-change and snapshot callbacks into the app's listener calls using the app's location and
 * status types. Commands that need a loaded map are wrapped in PendingAction objects and kept in
 * pendingTasks until onMapLoaded sets mapLoaded and runs them in insertion order. The same list is
 * the lock for every check-then-queue step, and BaiduMapController shares it. Markers placed
 * through createOverlayForMarker are remembered by overlay id, so clicks can be mapped back to
 * TjMarker objects.
 */
package com.syvero.mapsdk.mapapi.map.entity;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.mapsdk.mapapi.map.utils.MarkerIconFactory;
import com.syvero.mapsdk.mapapi.map.utils.TjMapType;
import com.syvero.mapsdk.mapapi.map.utils.TjMyLocationConfiguration;
import com.syvero.mapsdk.mapapi.model.TjLatLng;

import app.map.callback.LocationClickListener;
import app.map.callback.MapClickListener;
import app.map.callback.MapController;
import app.map.callback.MapLoadedListener;
import app.map.callback.MapShapeListener;
import app.map.callback.MarkerClickListener;
import callback.MyLocationClickListener;
import app.map.callback.PoiClickListener;
import app.map.callback.SnapshotCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TjBaiduMapDelegate implements

        BaiduMap.OnMapClickListener,
        BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMapLongClickListener,
        BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerClickListener,
        BaiduMap.OnMyLocationClickListener,
        BaiduMap.SnapshotReadyCallback,
        MapController

{
    
    
    /**
     * Null when the delegate was built with null or after showMessage; nearly every method checks
     * it and becomes a no-op.
     */
    private BaiduMap baiduMap;
    private MapClickListener clickListener;
    private PoiClickListener poiClickListener;
    private LocationClickListener longClickListener;
    private SnapshotCallback snapshotListener;
    private MarkerClickListener markerClickListener;
    private MyLocationClickListener myLocationClickListener;
    private MapLoadedListener mapLoadedListener;
    private MapShapeListener mapStatusListener;
    /**
     * Set only in onMapLoaded and read through isTrafficEnabled. Nothing here sets it back to
     * false.
     */
    private boolean mapLoaded = false;
    /**
     * Released by clearOverlays and showMessage.
     */
    private BitmapDescriptor cachedBitmap;
    
    private List<TjMarker> markers = new ArrayList<>();
    /**
     * Commands waiting for the map to load. The list is also the monitor guarding the loaded
     * check, every append and the drain.
     */
    private List<PendingAction> pendingTasks = new LinkedList<>();
    /**
     * Maps a Baidu overlay id to its TjMarker. Filled by createOverlayForMarker, read by
     * onMarkerClick, and emptied by updateMarker (one entry) and resetMapView (all).
     */
    private Map<String, TjMarker> markersById = new HashMap<>();
    private List<Polygon> polygons = new ArrayList<>();
    
    
    /**
     * 开关，是否自动移动到适合所有的marker的位置
     */
    private boolean autoFit = true;
    
    
    /**
     * The load callback is registered immediately, so onMapLoaded fires even if no
     * MapLoadedListener is ever set. With a null map nothing is registered and mapLoaded never
     * becomes true, so queued commands stay queued.
     */
    public TjBaiduMapDelegate(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
        if (baiduMap != null)
            baiduMap.setOnMapLoadedCallback(this);
    }
    
    public BaiduMap getBaiduMap() {
        return baiduMap;
    }
    
    /**
     * Returns the live list, not a copy. Callers must synchronize on it before adding, as
     * BaiduMapController does.
     */
    public List<PendingAction> getPendingTasks() {
        return pendingTasks;
    }
    
    @Override
    public void setMapClickListener(MapClickListener listener) {
        // A null listener is ignored, so this cannot clear the click listener. This method and
        // setPoiClickListener register the same object with Baidu, and that one registration
        // delivers both plain clicks (onMapClick) and POI clicks (onMapPoiClick).
        if (listener != null && baiduMap != null) {
            clickListener = listener;
            baiduMap.setOnMapClickListener(this);
        }
    }
    
    @Override
    public void setPoiClickListener(PoiClickListener listener) {
        if (listener != null && baiduMap != null) {
            poiClickListener = listener;
            baiduMap.setOnMapClickListener(this);
        }
    }
    
    @Override
    public void addMarker(final TjMarkerOptions options) {
        if (options == null)
            return;
    
        // Runs now if the map is loaded, otherwise queues a closure over options. Edits made to
        // options before the map loads therefore show up in the marker.
        synchronized (pendingTasks) {
            if (isTrafficEnabled()) {
                addMarkerNow(options);
            } else {
                PendingAction action = new PendingAction() {
                    @Override
                    public void run() {
                        addMarkerNow(options);
                    }
                };
                pendingTasks.add(action);
            }
        }
    }
    
    @Override
    public Overlay addOverlay(final OverlayOptions options) {
        if (options == null)
            return null;
        // The one-element array lets the anonymous action store its result. If the map is not
        // loaded yet, the action is only queued and this returns null; the overlay created at load
        // time never reaches the caller.
        final Overlay[] result = new Overlay[1];
        synchronized (pendingTasks) {
            if (isTrafficEnabled()) {
                if (baiduMap != null)
                    result[0] = baiduMap.addOverlay(options);
            } else {
                PendingAction action = new PendingAction() {
                    @Override
                    public void run() {
                        if (baiduMap != null)
                            result[0] = baiduMap.addOverlay(options);
                    }
                };
                pendingTasks.add(action);
            }
        }
        return result[0];
    }
    
    private void addMarkerNow(TjMarkerOptions options) {
        if (options == null)
            return;
    
        // Only the position and icon are applied, with the icon rebuilt from its Bitmap. A null
        // position adds nothing. Markers added here are not entered in markersById, so
        // onMarkerClick treats a click on them as an unknown marker.
        TjLatLng tjLatLng = options.getPosition();
        if (tjLatLng != null) {
            LatLng position = new LatLng(tjLatLng.latitude, tjLatLng.longitude);
    
            BitmapDescriptor2 tjBitmapDesc = options.getIcon();
            if (tjBitmapDesc == null || baiduMap == null)
                return;
    
            Bitmap bitmap = tjBitmapDesc.getBitmap();
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
    
            MarkerOptions baiduOption = new MarkerOptions()
                    .position(position)
                    .icon(descriptor);
            baiduMap.addOverlay(baiduOption);
        }
    }
    
    @Override
    public void setMapStatus(TjMapStatusUpdate update) {
        if (update == null)
            return;
        // Only latLng is read from the update, so the camera recenters and keeps its current zoom.
        TjLatLng latLng = update.latLng;
        if (latLng == null || baiduMap == null) return;
    
        MapStatusUpdate baiduStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(latLng.latitude, latLng.longitude));
        baiduMap.setMapStatus(baiduStatusUpdate);
    }
    
    @Override
    public TjMapStatus getMapStatus() {
        if (baiduMap == null)
            return null;
        MapStatus mapStatus = baiduMap.getMapStatus();
        return new TjMapStatus(mapStatus);
    }
    
    @Override
    public void animateMapStatus(TjMapStatusUpdate update) {
        if (update == null)
            return;
        TjLatLng latLng = update.latLng;
        if (latLng == null || baiduMap == null) return;
    
        // Always zooms to level 15 with a 300 ms animation, whatever the current zoom is.
        MapStatusUpdate baiduStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), 15);
        baiduMap.animateMapStatus(baiduStatusUpdate, 300);
    }
    
    @Override
    public TjProjection getUiSettings() {
        // Returns null when the map is released or has no projection yet.
        if (baiduMap == null || baiduMap.getProjection() == null) return null;
    
        return new TjProjection(baiduMap.getProjection());
    }
    
    @Override
    public void setLogoPosition(Point position) {
        if (baiduMap == null || position == null) return;
        // Places the compass at the given screen point.
        baiduMap.setCompassPosition(position);
    }
    
    @Override
    public void setTrafficEnabled(boolean enabled) {
        if (baiduMap == null) return;
        // Turns the map's my-location layer on or off.
        baiduMap.setMyLocationEnabled(enabled);
    }
    
    @Override
    public void setLocationConfiguration(TjMyLocationConfiguration configuration) {
        if (baiduMap == null || configuration == null) return;
        // NORMAL is the starting value, so any locationType without a case here stays NORMAL.
        // Direction display is on, and null is passed as the custom icon.
        MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        switch (configuration.locationType) {
            case COMPASS:
                locationMode = MyLocationConfiguration.LocationMode.COMPASS;
                break;
            case NORMAL:
                locationMode = MyLocationConfiguration.LocationMode.NORMAL;
                break;
            case FOLLOWING:
                locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
                break;
        }
    
        MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(locationMode, true, null);
        baiduMap.setMyLocationConfigeration(myLocationConfiguration);
    }
    
    @Override
    public void takeSnapshot(Rect rect, SnapshotCallback callback) {
        if (rect == null || callback == null || baiduMap == null)
            return;
        // There is a single callback slot. A second call before the first bitmap arrives replaces
        // the first callback, and both results then go to the newer one.
        snapshotListener = callback;
        baiduMap.snapshotScope(rect, this);
    }
    
    @Override
    public TjGestureController getMapProjection() {
        if (baiduMap == null)
            return null;
    
        // Copies the current compass and gesture flags into a new TjMapOptions. Later changes to
        // the map's settings are not reflected in the returned object.
        UiSettings settings = baiduMap.getUiSettings();
    
        if (settings != null) {
    
            TjMapOptions options = new TjMapOptions();
            options.compassEnabled = settings.isCompassEnabled();
            options.overlookingGesturesEnabled = settings.isOverlookingGesturesEnabled();
            options.rotateGesturesEnabled = settings.isRotateGesturesEnabled();
            options.scrollGesturesEnabled = settings.isScrollGesturesEnabled();
            options.zoomGesturesEnabled = settings.isZoomGesturesEnabled();
            return new TjGestureController(options);
        }
        return null;
    }
    
    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        // A bitmap that arrives after the map reference was dropped is discarded.
        if (snapshotListener != null && baiduMap != null) {
            snapshotListener.onSnapshot(bitmap);
        }
    }
    
    @Override
    public void setMapLoadedListener(MapLoadedListener callback) {
        if (callback != null && baiduMap != null) {
            mapLoadedListener = callback;
            // This object is already registered by the constructor; registering again keeps it as
            // the callback. onMapLoaded calls the listener before running queued commands.
            baiduMap.setOnMapLoadedCallback(this);
        }
    }
    
    @Override
    public void setMarkerClickListener(MarkerClickListener listener) {
        if (listener != null && baiduMap != null) {
            markerClickListener = listener;
            baiduMap.setOnMarkerClickListener(this);
        }
    }
    
    @Override
    public void removeMarkerClickListener(MarkerClickListener listener) {
        if (listener != null && baiduMap != null) {
            // Clears the click listener whenever the argument is non-null, whichever listener is
            // passed.
            baiduMap.setOnMarkerClickListener(null);
            markerClickListener = null;
        }
    }
    
    @Override
    public void setOverlayListener(final MapShapeListener listener) {
        if (baiduMap == null)
            return;
        // A null listener unregisters this object from Baidu status changes; a non-null one
        // registers it.
        mapStatusListener = listener;
        if (baiduMap != null) {
            baiduMap.setOnMapStatusChangeListener(listener == null ? null : this);
        }
    }
    
    @Override
    public void setHeatMapEnabled(final boolean enabled) {
        if (baiduMap != null)
            baiduMap.getUiSettings().setAllGesturesEnabled(enabled);
    }
    
    @Override
    public void onMapClick(LatLng latLng) {
        if (clickListener != null && baiduMap != null) {
            // Converted to a TjLocation that carries only latitude and longitude.
            TjLocation tjLatLng = new TjLocation(latLng.latitude, latLng.longitude);
            clickListener.onMapClick(tjLatLng);
        }
    }
    
    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
        if (poiClickListener != null && baiduMap != null) {
            LatLng latLng = mapPoi.getPosition();
            TjMapPoi tjMapPoi = new TjMapPoi(mapPoi.getName(),
                    new TjLocation(latLng.latitude, latLng.longitude),
                    mapPoi.getUid());
            poiClickListener.onPoiClick(tjMapPoi);
        }
    }
    
    @Override
    public void onMapLongClick(LatLng latLng) {
        if (longClickListener != null && baiduMap != null) {
            TjLocation tjLatLng = new TjLocation(latLng.latitude, latLng.longitude);
            longClickListener.onLocationClick(tjLatLng);
        }
    }
    
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (markerClickListener == null || baiduMap == null || marker == null)
            return false;
        // Brings the clicked marker to the front before notifying the listener. A marker unknown
        // to markersById gets a temporary TjMarker holding only its extra info. In both cases the
        // position is refreshed from the Baidu marker. Returning true consumes the click;
        // returning false when no listener is set leaves it to Baidu.
        marker.setToTop();
        TjMarker tjMarker = markersById.get(marker.getId());
        if (tjMarker == null) {
            Bundle bundle = marker.getExtraInfo();
            tjMarker = new TjMarker();
            tjMarker.setExtraInfo(bundle);
        }
        LatLng latLng = marker.getPosition();
        tjMarker.position = new TjLatLng(latLng.latitude, latLng.longitude);
    
        markerClickListener.onMarkerClick(tjMarker);
        return true;
    }
    
    @Override
    public boolean onMyLocationClick() {
        // Always returns false, so Baidu continues its own handling of the click.
        if (myLocationClickListener != null) {
            myLocationClickListener.onClick();
        }
        return false;
    }
    
    @Override
    public void removeMarker(final TjMarker oldMarker) {
        if (oldMarker == null)
            return;
        // Converts the marker into an icon and draws it through showMarkerWithIcon. If no icon can
        // be made, nothing is drawn.
        BitmapDescriptor bitmapDescriptor = MarkerIconFactory.toBitmapDescriptor(oldMarker);
        if (bitmapDescriptor == null) {
            return;
        }
        showMarkerWithIcon(oldMarker, bitmapDescriptor);
    }
    
    public void showMarkerWithIcon(final TjMarker tjMarker, final BitmapDescriptor descriptor) {
        if (tjMarker == null || descriptor == null)
            return;
    
        // Uses the same load gate as addMarker. The marker and the descriptor are captured by
        // reference until the map loads.
        synchronized (pendingTasks) {
            if (isTrafficEnabled()) {
                createOverlayForMarker(tjMarker, descriptor);
            } else {
                PendingAction action = new PendingAction() {
                    @Override
                    public void run() {
                        createOverlayForMarker(tjMarker, descriptor);
                    }
                };
                pendingTasks.add(action);
            }
        }
    }
    
    private void createOverlayForMarker(TjMarker tjMarker, BitmapDescriptor descriptor) {
        // Requires a non-null position on the marker. If the map was released before a queued call
        // runs, it returns before anything is recorded.
        TjLatLng latLng = tjMarker.position;
        LatLng position = new LatLng(latLng.latitude, latLng.longitude);
    
        OverlayOptions options = new MarkerOptions()
                .anchor(tjMarker.getAnchorX(), tjMarker.getAnchorY())
                .extraInfo(tjMarker.getExtraInfo())
                .perspective(tjMarker.isPerspective())
                .position(position)
                .rotate(tjMarker.getRotate())
                .title(tjMarker.getTitle())
                .visible(tjMarker.isVisible())
                .icon(descriptor)
                .zIndex(tjMarker.getZIndex());
        if (baiduMap == null)
            return;
        Overlay overlay = baiduMap.addOverlay(options);
    
        // The cast holds because the options are MarkerOptions. Recording the id and storing the
        // overlay on the marker is what later lets onMarkerClick find the marker and updateMarker
        // remove it.
        markersById.put(((Marker) overlay).getId(), tjMarker);
        tjMarker.setOverlayOption(overlay);
        tjMarker.setBitmapDescriptor(descriptor);
        tjMarker.setMapType(TjMapType.BAIDU);
    }
    
    
    @Override
    public void addMarkers(final List<TjMarker> tjMarkers, boolean animate) {
        if (tjMarkers == null || tjMarkers.isEmpty())
            return;
        // With a single marker, the marker is drawn and the camera centers on it at zoom 15 over
        // 300 ms; bounds fitting is skipped. Before load, the recenter is queued after the
        // marker's add, so the marker appears first.
        if (tjMarkers.size() == 1) {
            final TjMarker marker = tjMarkers.get(0);
            if (marker == null)
                return;
            removeMarker(marker);
            synchronized (pendingTasks) {
                if (isTrafficEnabled()) {
                    animateToPosition(marker.position, true, 300);
                } else {
                    PendingAction action = new PendingAction() {
                        @Override
                        public void run() {
                            animateToPosition(marker.position, true, 300);
                        }
                    };
                    pendingTasks.add(action);
                }
            }
    
            return;
        }
    
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // When animate is true, every marker is drawn with the first marker's icon; otherwise each
        // marker uses its own. A marker whose icon comes back null is not drawn but still widens
        // the bounds. Every element and its position must be non-null here, unlike the
        // single-marker path, which skips a null marker.
        if (animate) {
            BitmapDescriptor bitmapDescriptor = MarkerIconFactory.toBitmapDescriptor(tjMarkers.get(0));
            for (TjMarker marker : tjMarkers) {
                showMarkerWithIcon(marker, bitmapDescriptor);
                TjLatLng latLng = marker.position;
                builder.include(new LatLng(latLng.latitude, latLng.longitude));
            }
        } else {
            for (TjMarker marker : tjMarkers) {
                BitmapDescriptor bitmapDescriptor = MarkerIconFactory.toBitmapDescriptor(marker);
                showMarkerWithIcon(marker, bitmapDescriptor);
                TjLatLng latLng = marker.position;
                builder.include(new LatLng(latLng.latitude, latLng.longitude));
            }
        }
    
        // return if auto fit of all markers is disabled
        if (!autoFit) {
            return;
        }
        // The fit is queued after the markers' own adds, so on load the camera moves once all
        // markers are placed.
        final LatLngBounds bounds = builder.build();
        synchronized (pendingTasks) {
            if (isTrafficEnabled()) {
                animateToBounds(bounds);
            } else {
                PendingAction action = new PendingAction() {
                    @Override
                    public void run() {
                        animateToBounds(bounds);
                    }
                };
                pendingTasks.add(action);
            }
        }
    }
    
    private void animateToBounds(LatLngBounds bounds) {
        // Fits without padding over a fixed 300 ms.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds);
        if (baiduMap != null)
            baiduMap.animateMapStatus(mapStatusUpdate, 300);
    }
    
    private void animateToPosition(TjLatLng position, boolean animate, int duration) {
        if (position == null) return;
    
        // Zoom is fixed at 15. The animate flag chooses between an animation over duration
        // milliseconds and an instant jump.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(position.latitude, position.longitude), 15);
        if (baiduMap == null) return;
    
        if (animate) {
            baiduMap.animateMapStatus(mapStatusUpdate, duration);
        } else {
            baiduMap.setMapStatus(mapStatusUpdate);
        }
    }
    
    
    @Override
    public void updateMarker(TjMarker oldMarker) {
        if (oldMarker == null) {
            return;
        }
        // The id mapping is dropped first, so later clicks on that overlay no longer resolve to
        // this TjMarker. The marker is then removed from the map and recycled.
        Marker marker = ((Marker) oldMarker.getOverlayOption());
        if (marker != null) {
            markersById.remove(marker.getId());
        }
        oldMarker.remove();
        oldMarker.recycle();
    }
    
    @Override
    public void clearOverlays() {
        if (baiduMap != null) {
            // Only hides the info window and releases the cached bitmap; markers and other
            // overlays stay on the map.
            baiduMap.hideInfoWindow();
            if (cachedBitmap != null) {
                cachedBitmap.recycle();
                cachedBitmap = null;
            }
        }
    }
    
    @Override
    public void showInfoWindow(View view, final TjLocation position, int yOffSet) {
        if (baiduMap != null && view != null && position != null) {
            LatLng latLng = new LatLng(position.getLatitude(), position.getLongitude());
            // yOffSet shifts the window vertically in pixels from the given point.
            InfoWindow infoWindow = new InfoWindow(view, latLng, yOffSet);
            baiduMap.showInfoWindow(infoWindow);
        }
    }
    
    @Override
    public void onMapLoaded() {
        if (baiduMap != null) {
            // mapLoaded is set before draining, so any command issued by a queued action or by the
            // listener runs directly instead of being appended to the list being iterated. The
            // listener is notified before queued commands run. An exception from one task is
            // swallowed so the remaining tasks still run, and the list is cleared afterwards.
            mapLoaded = true;
            if (mapLoadedListener != null)
                mapLoadedListener.onMapLoaded();
            synchronized (pendingTasks) {
                if (pendingTasks != null && !pendingTasks.isEmpty()) {
                    for (PendingAction pendingTask : pendingTasks) {
                        try {
                            pendingTask.run();
                        } catch (Exception e) {
                        }
                    }
                    pendingTasks.clear();
                }
            }
        }
    }
    
    @Override
    public boolean isTrafficEnabled() {
        // Reports only whether onMapLoaded has run. Every run-now-or-queue decision depends on it.
        return mapLoaded;
    }
    
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        // The four Baidu status callbacks map to the listener as follows: change goes to
        // onShapeRemoved, finish to onShapeClicked, start to onShapeAdded, and start with a reason
        // to onShapeAddedAt.
        if (mapStatusListener != null && baiduMap != null && mapStatus != null) {
            TjMapStatus status = new TjMapStatus(mapStatus);
            mapStatusListener.onShapeRemoved(status);
        }
    }
    
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Baidu calls this only while this object is registered, and setOverlayListener registers
        // it only with a non-null listener.
        mapStatusListener.onShapeClicked(new TjMapStatus(mapStatus));
    }
    
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        if (mapStatusListener != null && baiduMap != null && mapStatus != null) {
            TjMapStatus status = new TjMapStatus(mapStatus);
            mapStatusListener.onShapeAdded(status);
        }
    }
    
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
        if (mapStatusListener != null && baiduMap != null && mapStatus != null) {
            TjMapStatus status = new TjMapStatus(mapStatus);
            mapStatusListener.onShapeAddedAt(status, reason);
        }
    }
    
    @Override
    public void setCenter(final TjLocation location) {
        // Feeds the location into the my-location layer and does not move the camera. If the map
        // is already gone, the call is dropped rather than queued.
        if (location != null && baiduMap != null) {
            synchronized (pendingTasks) {
                if (isTrafficEnabled()) {
                    applyMyLocation(location);
                } else {
                    PendingAction action = new PendingAction() {
                        @Override
                        public void run() {
                            applyMyLocation(location);
                        }
                    };
                    pendingTasks.add(action);
                }
            }
        }
    }
    
    private void applyMyLocation(TjLocation location) {
        if (baiduMap != null) {
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getAccuracy())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .direction(location.getmCurrentDirection())
                    .build();
            baiduMap.setMyLocationData(locData);
        }
    }
    
    @Override
    public void resetMapView() {
        // Clears the id map, recycles the markers in markers, removes the polygons, and then
        // removes every overlay from the map.
        markersById.clear();
        for (TjMarker marker : markers) {
            marker.recycle();
        }
        for (Polygon polygon : polygons) {
            polygon.remove();
        }
        if (baiduMap != null) {
            baiduMap.clear();
        }
    }
    
    @Override
    public TjLocation getCurrentLocation() {
        TjLocation location = null;
        if (baiduMap != null) {
            // Returns the camera's target, not the device's position; null once the map is
            // released.
            LatLng latLng = baiduMap.getMapStatus().target;
            location = new TjLocation(latLng.latitude, latLng.longitude);
        }
        return location;
    }

    @Override
    @Deprecated
    public void showMessage(String msg) {
        // With the literal, releases the cached bitmap, resets the map view and drops the map
        // reference, after which most commands become no-ops. BaiduMapController keeps its own
        // reference and is not affected.
        if (msg != null && "the_guy_want_to_cry".equals(msg)) {
            if (cachedBitmap != null) {
                cachedBitmap.recycle();
                cachedBitmap = null;
            }
            if (baiduMap != null) {
                resetMapView();
                baiduMap = null;
            }
        }
    }
    
    /**
     * A deferred command, run once from onMapLoaded on the thread that delivers the load callback.
     */
    public interface PendingAction {
        void run();
    }
    
}
