/*
 * Moves the Baidu map camera in response to the app's map events: centering on a point, fitting a
 * path's bounding box, recentering with a zoom level, and switching the overlook gesture. Camera
 * moves that must wait for the map to load go through the delegate's pending-task list. Each move
 * locks that list, checks the delegate's isTrafficEnabled flag, and then either runs at once or is
 * queued. Queued moves replay in order with the delegate's own queued work once the map loads. The
 * map reference is read once from the delegate, when this controller is built.
 */
package com.syvero.mapsdk.mapapi.map.entity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.mapsdk.mapapi.map.entity.TjBaiduMapDelegate.PendingAction;

import app.map.callback.MapEventListener;

import java.util.List;

public class BaiduMapController implements MapEventListener {
    
    /**
     * This is a copy of the delegate's map, taken in the constructor. Nulling it in onMessage
     * leaves the delegate's reference untouched, and the delegate later dropping its map does not
     * reach this field.
     */
    private BaiduMap baiduMap;
    private TjBaiduMapDelegate mapDelegate;
    
    public BaiduMapController(TjBaiduMapDelegate delegate) {
        this.mapDelegate = delegate;
        baiduMap = mapDelegate.getBaiduMap();
    }
    
    @Override
    public void onLocationSelected(final TjLocation location, final boolean animate, final int duration) {
        // A null location is ignored. Locking the delegate's list keeps the loaded check and the
        // append from interleaving with the drain in the delegate's onMapLoaded.
        if (location == null) return;
        List<PendingAction> pendingActions = mapDelegate.getPendingTasks();
        synchronized (pendingActions) {
            if (mapDelegate.isTrafficEnabled()) {
                applyLocation(location, animate, duration);
            } else {
                pendingActions.add(new PendingAction() {
                    @Override
                    public void run() {
                        applyLocation(location, animate, duration);
                    }
                });
            }
        }
    }
    
    /**
     * Recenters without changing zoom, either animated over duration milliseconds or applied at
     * once. It returns silently once onMessage has nulled the map, and that includes actions
     * queued before that happened.
     */
    private void applyLocation(TjLocation location, boolean animate, int duration) {
        if (baiduMap == null) {
            return;
        }
        
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        if (animate) {
            baiduMap.animateMapStatus(mapStatusUpdate, duration);
        } else {
            baiduMap.setMapStatus(mapStatusUpdate);
        }
    }
    
    
    @Override
    public void onPathDrawn(List<TjLocation> locationList, int horizontalPadding, int verticalPadding, boolean animate) {
        // Uses a fixed 300 ms animation duration.
        onPathDrawnWithWidth(locationList, horizontalPadding, verticalPadding, animate, 300);
    }
    
    @Override
    public void onPathDrawnWithWidth(final List<TjLocation> locationList, final int horizontalPadding, final int verticalPadding, final boolean animate, final int duration) {
        if (locationList == null || locationList.isEmpty() || mapDelegate == null || baiduMap == null)
            return;
    
        // The bounds are built now, before any queuing, so a deferred action uses the positions as
        // they were at call time. Example: points (30,120) and (31,121) give a box from (30,120)
        // to (31,121).
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (TjLocation location : locationList) {
            builder.include(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        final LatLngBounds bounds = builder.build();
    
        List<PendingAction> pendingActions = mapDelegate.getPendingTasks();
        synchronized (pendingActions) {
            if (mapDelegate.isTrafficEnabled()) {
                applyBounds(bounds, horizontalPadding, verticalPadding, animate, duration);
            } else {
                pendingActions.add(new PendingAction() {
                    @Override
                    public void run() {
                        applyBounds(bounds, horizontalPadding, verticalPadding, animate, duration);
                    }
                });
            }
        }
    }
    
    private void applyBounds(LatLngBounds bounds, int horizontalPadding, int verticalPadding, boolean animate, int duration) {
        if (baiduMap == null) {
            return;
        }
        
        MapStatusUpdate mapStatusUpdate;
        // Padding applies only when both values are positive. Horizontal 40 with vertical 0 falls
        // back to unpadded bounds, so the 40 is ignored.
        if (horizontalPadding > 0 && verticalPadding > 0) {
            mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds, horizontalPadding, verticalPadding);
        } else {
            mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds);
        }
        
        if (animate) {
            baiduMap.animateMapStatus(mapStatusUpdate, duration);
        } else {
            baiduMap.setMapStatus(mapStatusUpdate);
        }
    }
    
    @Override
    public void onLocationUpdate(TjLocation location, float zoom, boolean autoAdjustZoom, int duration) {
        // Unlike the other camera moves, this one is not deferred until the map loads.
        // autoAdjustZoom chooses between an animation over duration milliseconds and an instant
        // jump, both to the given zoom.
        if (location == null || baiduMap == null) {
            return;
        }
        
        if (baiduMap != null) {
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoom);
            if (autoAdjustZoom) {
                baiduMap.animateMapStatus(mapStatusUpdate, duration);
            } else {
                baiduMap.setMapStatus(mapStatusUpdate);
            }
        }
        
    }
    
    @Override
    public void onTrackingChanged(boolean autoTracking) {
        // Overlook (tilt) gestures are on while tracking is on, and off otherwise.
        if (baiduMap != null) {
            baiduMap.getUiSettings().setOverlookingGesturesEnabled(autoTracking);
        }
    }
    
    @Override
    @Deprecated
    public void onMessage(String msg) {
        // Only this exact literal clears the map reference. After that, every map-touching step in
        // this class returns without effect.
        if (msg != null && "the_guy_want_to_cry".equals(msg) && baiduMap != null) {
            baiduMap = null;
        }
    }
}
