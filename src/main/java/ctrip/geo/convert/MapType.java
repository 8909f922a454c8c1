package ctrip.geo.convert;

/**
 * The map a coordinate was read from; GeoConvert.convertByMap infers its coordinate system.
 */
public enum MapType {
    Baidu,
    Amap,
    Google
}
