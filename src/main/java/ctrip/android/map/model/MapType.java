package ctrip.android.map.model;

/**
 * Map providers: the ones a united map view can show (Baidu, Google) and the navigation apps
 * a route can be handed to (Gaode, Tencent).
 */
public enum MapType {
    BAIDU,
    GOOGLE,
    GAODE,
    TENCENT
}
