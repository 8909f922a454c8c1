/*
 * Wraps a Baidu TextureMapView behind the MapHost interface so callers get the map as a plain
 * ViewGroup and drive its lifecycle. The constructor resolves the options, copies seven control
 * and gesture flags into BaiduMapOptions and builds the view once; this class never copies the
 * flags again afterwards. Pause, resume and destroy are forwarded to the view when it exists.
 */
package com.syvero.mapsdk.mapapi.map.entity;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.syvero.mapsdk.mapapi.map.utils.TjMapType;

import app.map.callback.MapHost;

/**
 * 专属地图视图的持有类
 */
public class MapViewHolder implements MapHost {

  private TjMapOptions mapOptions;

  private TextureMapView mapView = null;

  @Override
  public ViewGroup getMapView() {
    return getTextureMapView();
  }

  public TextureMapView getTextureMapView() {
    return mapView;
  }

  public MapViewHolder(Context context, TjMapOptions mapOptions) {
    this.mapOptions = mapOptions;
    // Rebinds the parameter to the resolved options, so a null argument is replaced by the
    // defaults before its flags are read below.
    mapOptions = getMapOptions();
    BaiduMapOptions bMapOptions = new BaiduMapOptions();
    bMapOptions.compassEnabled(mapOptions.compassEnabled);
    bMapOptions.overlookingGesturesEnabled(mapOptions.overlookingGesturesEnabled);
    bMapOptions.rotateGesturesEnabled(mapOptions.rotateGesturesEnabled);
    bMapOptions.scaleControlEnabled(mapOptions.scaleControlEnabled);
    bMapOptions.zoomControlsEnabled(mapOptions.zoomControlsEnabled);
    bMapOptions.zoomGesturesEnabled(mapOptions.zoomGesturesEnabled);
    bMapOptions.scrollGesturesEnabled(mapOptions.scrollGesturesEnabled);
    mapView = new TextureMapView(context, bMapOptions);
  }

  @Override
  public void onDestroy() {
    if (mapView != null) {
      mapView.onDestroy();
    }
  }

  @Override
  public void onPause() {
    if (mapView != null) {
      mapView.onPause();
    }
  }

  @Override
  public void onResume() {
    if (mapView != null) {
      mapView.onResume();
    }
  }

  @Override
  public void onStop() {

  }

  @Override
  public TjMapOptions getMapOptions() {
    // Lazily creates default options tagged with the Baidu map type, so this never returns null.
    if (null == mapOptions) {
      mapOptions = new TjMapOptions();
      mapOptions.mapType = TjMapType.BAIDU;
    }
    return mapOptions;
  }

  @Override
  public void setScaleControlPosition(Point point) {
    mapView.setScaleControlPosition(point);
  }
}
