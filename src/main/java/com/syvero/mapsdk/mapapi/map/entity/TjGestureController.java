/*
 * Writes gesture switches straight into a shared TjMapOptions instance; MapViewHolder reads these
 * flags only in its constructor. A null options object makes each setter throw.
 */
package com.syvero.mapsdk.mapapi.map.entity;

public class TjGestureController {

    private TjMapOptions mapOptions;

    public TjGestureController(TjMapOptions mapOptions){
        this.mapOptions = mapOptions;
    }

    public void setRotateGesturesEnabled(boolean enableRotate){
        mapOptions.rotateGesturesEnabled = enableRotate;
    }

    public void setScrollGesturesEnabled(boolean enableScroll){
        mapOptions.scrollGesturesEnabled = enableScroll;
    }

    public void setZoomGesturesEnabled(boolean enableZoom){
        mapOptions.zoomGesturesEnabled = enableZoom;
    }
}
