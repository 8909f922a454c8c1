/*
 * Pairs each step constant with the fixed camelCase string that getName returns. Callers get that
 * string, not the constant's name(), so renaming a constant keeps the logged name, while editing a
 * string changes what is logged.
 */
package ctrip.android.map.adapter.model;

/**
 * The steps of creating and loading an adapter map, logged under their names.
 */
public enum CAdapterMapLogStep {
    INIT("init"),
    CREATE_INSTANCE_FAIL("createInstanceFail"),
    INIT_MAP_VIEW_START("initMapViewStart"),
    INIT_MAP_VIEW_FAIL("initMapViewFail"),
    ON_MAP_AVAILABLE("onMapAvailable"),
    ON_MAP_NOT_AVAILABLE("onMapNotAvailable"),
    ON_MAP_LOADED("onMapLoaded"),
    ON_MAP_LOAD_TIMEOUT("onMapLoadTimeout"),
    ON_MAP_LOAD_FAIL("onMapLoadFail"),
    GOOGLE_WEBVIEW_ERROR("googleWebViewError"),
    GOOGLE_MAP_CREATED("googleMapCreated"),
    GOOGLE_MAP_TILESLOADED("googleMapTilesLoaded"),
    ON_CALL_DESTROY("onCallDestroy");

    /**
     * Set once in the constructor and never changed. It differs from name(), which would give for
     * example "ON_MAP_LOADED" instead of "onMapLoaded".
     */
    private final String name;

    CAdapterMapLogStep(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
