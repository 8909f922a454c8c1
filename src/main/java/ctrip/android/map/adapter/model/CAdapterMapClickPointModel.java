/*
 * Bundles the details of a tap on the map: a POI id string, an integer map type, the geographic
 * coordinate and a screen pixel position.
 */
package ctrip.android.map.adapter.model;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class CAdapterMapClickPointModel {
    private String poiId;
    /**
     * A plain int, so an instance whose setMapType is never called reports 0.
     */
    private int mapType;
    private CAdapterMapCoordinate coordinate;
    /**
     * Like coordinate and poiId, this stays null until set, so each may be absent on a given
     * click.
     */
    private CAdapterMapPointPixel pixel;

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public CAdapterMapCoordinate getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(CAdapterMapCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    public CAdapterMapPointPixel getPixel() {
        return pixel;
    }

    public void setPixel(CAdapterMapPointPixel pixel) {
        this.pixel = pixel;
    }
}
