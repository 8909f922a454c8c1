package ctrip.android.map.adapter.model;

/**
 * A latitude/longitude pair already in the coordinate system of the map it is handed to.
 */
public class CAdapterMapSimpleLatLng {
    private final double lat;
    private final double lng;

    public CAdapterMapSimpleLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
