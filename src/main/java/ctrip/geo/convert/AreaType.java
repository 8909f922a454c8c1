package ctrip.geo.convert;

/**
 * Where a point lies; only the mainland (and, for Baidu and Amap, Hong Kong and Macau) uses an
 * offset coordinate system.
 */
public enum AreaType {
    MAINLAND,
    HONGKONG,
    MACAU,
    TAIWAN,
    OVERSEA
}
