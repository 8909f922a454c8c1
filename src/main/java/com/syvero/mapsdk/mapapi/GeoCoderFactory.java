/*
 * Static factories that pick the map-provider implementation for a TjMapType. BAIDU is the only
 * type with a branch, so every other type yields null. The factories build reverse geocoding,
 * route search, the controller for a raw Baidu view, the event wrapper for a SyveroMapView and the
 * map holder built from options. A null type makes the enum switch throw NullPointerException.
 */
package com.syvero.mapsdk.mapapi;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TextureMapView;
import com.syvero.mapsdk.mapapi.map.entity.BaiduMapController;
import com.syvero.mapsdk.mapapi.map.entity.MapViewHolder;
import com.syvero.mapsdk.mapapi.map.entity.TjBaiduMapDelegate;
import com.syvero.mapsdk.mapapi.map.entity.TjMapOptions;
import com.syvero.mapsdk.mapapi.map.utils.TjMapType;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;

import app.map.callback.MapController;
import app.map.callback.MapEventListener;
import app.map.callback.MapHost;
import app.map.geocode.ReverseGeoCoder;
import app.map.geocode.TaskCallback;

public class GeoCoderFactory {

    public static ReverseGeoCoder create(TjMapType type) {
        ReverseGeoCoder poiSearch = null;
        switch (type) {
            case BAIDU:
                poiSearch = new com.syvero.mapsdk.mapapi.search.entity.PoiSearchImpl();
                break;
        }

        return poiSearch;
    }

    /** The map controller of a map view: see {@link #createMapWrapper(SyveroMapView)}. */
    public static MapEventListener create(SyveroMapView mapView) {
        return createMapWrapper(mapView);
    }

    public static TaskCallback createRouteSearch(TjMapType type) {
        TaskCallback routeCallback = null;
        switch (type) {
            case BAIDU:
                routeCallback = new com.syvero.mapsdk.mapapi.search.entity.RoutePlanImpl();
                break;
        }

        return routeCallback;
    }

    public static MapController createMapAdapter(ViewGroup mapView, TjMapType debugOption) {

        MapController mapCtrl = null;
        switch (debugOption) {
            case BAIDU:
                // Only the two Baidu view classes are accepted; any other ViewGroup, or null,
                // gives null even for BAIDU.
                if (mapView instanceof MapView) {
                    MapView baiduMapView = (MapView) mapView;
                    if (baiduMapView != null) {
                        mapCtrl = new TjBaiduMapDelegate(baiduMapView.getMap());
                    }
                } else if (mapView instanceof com.baidu.mapapi.map.TextureMapView) {
                    TextureMapView baiduMapView = (TextureMapView) mapView;
                    if (baiduMapView != null) {
                        mapCtrl = new TjBaiduMapDelegate(baiduMapView.getMap());
                    }
                }
                break;
            default:
                break;
        }


        return mapCtrl;
    }

    public static MapEventListener createMapWrapper(SyveroMapView tjMapView) {
        MapEventListener mapWrapper = null;
        if (tjMapView == null)
            return mapWrapper;

        TjMapType type = tjMapView.getTjMapType();
        switch (type) {
            case BAIDU:
                // The cast requires a BAIDU SyveroMapView to return a TjBaiduMapDelegate from
                // getMap; any other MapController type throws ClassCastException.
                TjBaiduMapDelegate baiDuMap = (TjBaiduMapDelegate) tjMapView.getMap();
                mapWrapper = new BaiduMapController(baiDuMap);
                break;
        }

        return mapWrapper;

    }

    /**
     * options must not be null, since its mapType is read before any check.
     */
    public static MapHost createMap(Context context, TjMapOptions options) {
        MapHost map = null;

        switch (options.mapType) {
            case BAIDU:
                map = new MapViewHolder(context, options);
                break;
        }

        return map;
    }
}
