/*
 * Takes a result listener, starts a reverse-geocode request for a coordinate, and can cancel.
 */
package app.map.geocode;

import com.syvero.mapsdk.location.entity.TjLocation;

/**
 * 描述：地理编码
 */

public interface ReverseGeoCoder {

    void setResultListener(ReverseGeoCodeListener listener);

    boolean requestReverseGeoCode(TjLocation latLng);

    void cancel();
}
