/*
 * Converts between Baidu SDK models and the adapter's own coordinate and map-status models,
 * passing the BAIDU map type to the shared input and output converters. convertCAdapterMapStatus
 * builds an adapter status from a Baidu MapStatus by sending both bounds corners and the target
 * through convertCoordinateFormBDLatLng. isMapStatusValueEquals compares two Baidu statuses by
 * zoom and bounds corners only.
 */
package ctrip.android.map.adapter.baidu;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;

import ctrip.android.map.adapter.geoconvert.CAdapterMapLatLngInputConvert;
import ctrip.android.map.adapter.geoconvert.CAdapterMapLatLngOutputConvert;
import ctrip.android.map.adapter.model.CAdapterMapBounds;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.model.CAdapterMapSimpleLatLng;
import ctrip.android.map.adapter.model.CAdapterMapStatus;
import ctrip.android.map.adapter.type.CAdapterMapType;

public class CAdapterBaiduModelConvert {

    /**
     * Baidu coordinates to map coordinates
     * @param latLng Baidu coordinates
     * @return Map coordinates
     */
    public static CAdapterMapCoordinate convertCoordinateFormBDLatLng(LatLng latLng) {
        // Null input maps to null output instead of throwing.
        if (latLng == null) {
            return null;
        }
        return CAdapterMapLatLngOutputConvert
                .convertToCoordinateWithMapType(
                        latLng.latitude,
                        latLng.longitude, CAdapterMapType.BAIDU);
    }

    /**
     * Converts map coordinates to Baidu coordinates
     * @param coordinate Map coordinates
     * @return Baidu coordinates
     */
    public static LatLng convertBD02LatLng(CAdapterMapCoordinate coordinate) {
        // The converter's result is checked below, so a null simple lat/lng gives a null LatLng
        // rather than an exception.
        CAdapterMapSimpleLatLng latLng = CAdapterMapLatLngInputConvert.convertToSimpleLatLngWithMapType(coordinate, CAdapterMapType.BAIDU);
        if (latLng != null) {
            return new LatLng(latLng.getLat(), latLng.getLng());
        }
        return null;
    }

    /**
     * Converted to CAdapterMapStatus
     * @param mapStatus Baidu map status
     * @return CAdapterMapStatus
     */
    static CAdapterMapStatus convertCAdapterMapStatus(final MapStatus mapStatus, final int regionChangeReason) {
        // A status missing its bounds, either bounds corner or its target yields null rather than
        // a partly filled adapter status.
        if (mapStatus == null || mapStatus.bound == null || mapStatus.target == null || mapStatus.bound.southwest ==null
        || mapStatus.bound.northeast == null) {
            return null;
        } else {
            final CAdapterMapBounds mapBounds = new CAdapterMapBounds();
            mapBounds.setNortheast(convertCoordinateFormBDLatLng(mapStatus.bound.northeast));
            mapBounds.setSouthwest(convertCoordinateFormBDLatLng(mapStatus.bound.southwest));
            CAdapterMapStatus adapterMapStatus = new CAdapterMapStatus();
            // Every status built here is tagged as BAIDU, whatever the caller passes.
            adapterMapStatus.setMapType(CAdapterMapType.BAIDU.getValue());
            adapterMapStatus.setZoom(mapStatus.zoom);
            adapterMapStatus.setBounds(mapBounds);
            adapterMapStatus.setCenter(convertCoordinateFormBDLatLng(mapStatus.target));
            // The reason is passed through unchanged from the caller.
            adapterMapStatus.setRegionChangeReason(regionChangeReason);
            return adapterMapStatus;
        }
    }

    /**
     * Compare two MapStatus objects to see if the Zoom and Bound are equal
     * @return True if Bound and Zoom are equal, else false
     */
    static boolean isMapStatusValueEquals(MapStatus mapStatus, MapStatus anotherMapStatus) {
        // Either side null, including both null, counts as not equal.
        if (mapStatus == null || anotherMapStatus == null) {
            return false;
        } else {
            // Bounds missing on either side also count as not equal, even when the zooms match.
            if (mapStatus.bound != null && anotherMapStatus.bound != null) {
                // Uses exact == on zoom and on every corner value, so a corner that differs by
                // even 1e-9 degrees makes the statuses unequal.
                return mapStatus.zoom == anotherMapStatus.zoom
                        && mapStatus.bound.southwest.latitude == anotherMapStatus.bound.southwest.latitude
                        && mapStatus.bound.southwest.longitude == anotherMapStatus.bound.southwest.longitude
                        && mapStatus.bound.northeast.latitude == anotherMapStatus.bound.northeast.latitude
                        && mapStatus.bound.northeast.longitude == anotherMapStatus.bound.northeast.longitude;
           } else {
                return false;
            }
        }
    }
}
