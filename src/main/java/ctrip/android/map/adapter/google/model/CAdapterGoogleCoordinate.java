/*
 * Holds a latitude/longitude pair for the Google map and converts it to and from the adapter's
 * generic coordinate. Both directions pass the GOOGLE map type to the shared geo converters, so
 * any conversion rules for that type apply. The public fields are what the JSON serialization of
 * overlays and camera calls reads.
 */
package ctrip.android.map.adapter.google.model;

import ctrip.android.map.adapter.geoconvert.CAdapterMapLatLngInputConvert;
import ctrip.android.map.adapter.geoconvert.CAdapterMapLatLngOutputConvert;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.model.CAdapterMapSimpleLatLng;
import ctrip.android.map.adapter.type.CAdapterMapType;

import java.io.Serializable;

public class CAdapterGoogleCoordinate implements Serializable {

    public double lng;
    public double lat;

    public CAdapterGoogleCoordinate() {
    }

    /**
     * Takes latitude first and then longitude, although the fields are declared in the opposite
     * order.
     */
    public CAdapterGoogleCoordinate(double lat, double lng) {
        this.lng = lng;
        this.lat = lat;
    }

    public CAdapterMapCoordinate convertCAdapterMapCoordinate() {
        return convertCAdapterMapCoordinate(this);
    }


    /**
     * A null input gives null. Otherwise the result is whatever the output converter builds for
     * the GOOGLE type.
     */
    public static CAdapterMapCoordinate convertCAdapterMapCoordinate(CAdapterGoogleCoordinate gCoordinate) {
        if (gCoordinate == null) {
            return null;
        }
        return CAdapterMapLatLngOutputConvert.convertToCoordinateWithMapType(gCoordinate.lat, gCoordinate.lng, CAdapterMapType.GOOGLE);
    }

    /**
     * The input goes to the converter without a null check here. A null result from the converter
     * gives null, and callers such as the status manager test for it.
     */
    public static CAdapterGoogleCoordinate convertGoogleCoordinate(CAdapterMapCoordinate coordinate) {
        CAdapterMapSimpleLatLng simpleLatLng = CAdapterMapLatLngInputConvert.convertToSimpleLatLngWithMapType(coordinate, CAdapterMapType.GOOGLE);
        if (simpleLatLng == null) {
            return null;
        }
        return new CAdapterGoogleCoordinate(simpleLatLng.getLat(), simpleLatLng.getLng());
    }

}
