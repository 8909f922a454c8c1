/*
 * Converts a tap report from the Google web map into the shared CAdapterMapClickPointModel. The
 * poi id and pixel go to their setters unchanged, the coordinate is converted from Google
 * coordinates, and the map type is set here.
 */
package ctrip.android.map.adapter.google.model;

import ctrip.android.map.adapter.model.CAdapterMapClickPointModel;
import ctrip.android.map.adapter.model.CAdapterMapPointPixel;
import ctrip.android.map.adapter.type.CAdapterMapType;
import ctrip.foundation.ProguardKeep;

import java.io.Serializable;

/**
 * One tap on the web map as the page reports it: Google coordinate, screen pixel and poi id.
 */
@ProguardKeep
public class CAdapterGoogleMapClickPointModel implements Serializable {
    public String poiId;
    public CAdapterGoogleCoordinate coordinate;
    public CAdapterMapPointPixel pixel;

    public CAdapterMapClickPointModel toCAdapterMapClickPointModel() {
        CAdapterMapClickPointModel model = new CAdapterMapClickPointModel();
        model.setPoiId(poiId);
        // The report carries no map type, so it is fixed to Google's value.
        model.setMapType(CAdapterMapType.GOOGLE.getValue());
        model.setCoordinate(CAdapterGoogleCoordinate.convertCAdapterMapCoordinate(coordinate));
        model.setPixel(pixel);
        return model;
    }
}
