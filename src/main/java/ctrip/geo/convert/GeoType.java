package ctrip.geo.convert;

/**
 * Coordinate systems: BD09 (Baidu), GCJ02 (the mainland offset system, Amap), WGS84 (GPS and
 * every place outside the mainland). getName() is the name written in parameters and JSON.
 */
public enum GeoType {
    BD09("BD09"),
    GCJ02("GCJ02"),
    WGS84("WGS84"),
    UNKNOWN("UNKNOWN");

    private final String name;

    GeoType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
