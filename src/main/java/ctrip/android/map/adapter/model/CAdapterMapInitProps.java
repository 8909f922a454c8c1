/*
 * Gathers the settings used to set up a map view: a business type, the requested map type and
 * whether to force it, provider keys, map ids and a style URL, region and language, an initial
 * center, and zoom limits. The zoom fields copy the class-wide defaults when each instance is
 * built, and every setter stores its value unchecked. Caller and provider strings stay null and
 * booleans false unless set.
 */
package ctrip.android.map.adapter.model;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class CAdapterMapInitProps {
    private String biztype;
    /**
     * -1 is what an instance reports when setShowMapType is never called.
     */
    private int showMapType = -1;
    private boolean forceMapType;
    private String googleKey;
    private String googleMapId;
    private String region;
    private String language;
    private CAdapterMapCoordinate centerCoordinate;
    /**
     * The three zoom fields read the static defaults at construction time, giving 10, 3 and 20
     * unless those statics were reassigned first.
     */
    private float zoom = DEFAULT_INIT_ZOOM;
    private float minZoom = DEFAULT_MIN_ZOOM;
    /**
     * No setter enforces minZoom <= zoom <= maxZoom; the default 3 <= 10 <= 20 ordering holds only
     * until a caller changes one of them.
     */
    private float maxZoom = DEFAULT_MAX_ZOOM;
    /**
     * Defaults to false, as do forceMapType, realZoom and bdShowOperateLayer.
     */
    private boolean useTextureMapView;
    private boolean realZoom;
    private String mapboxAccessToken;
    private String mapboxStyleUrl;
    private String gmsKey;
    private String gmsMapId;

    public String getBiztype() {
        return biztype;
    }

    public void setBiztype(String biztype) {
        this.biztype = biztype;
    }

    public int getShowMapType() {
        return showMapType;
    }

    public void setShowMapType(int showMapType) {
        this.showMapType = showMapType;
    }

    public boolean isForceMapType() {
        return forceMapType;
    }

    public void setForceMapType(boolean forceMapType) {
        this.forceMapType = forceMapType;
    }

    public String getGoogleKey() {
        return googleKey;
    }

    public void setGoogleKey(String googleKey) {
        this.googleKey = googleKey;
    }

    public String getGoogleMapId() {
        return googleMapId;
    }

    public void setGoogleMapId(String googleMapId) {
        this.googleMapId = googleMapId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public CAdapterMapCoordinate getCenterCoordinate() {
        return centerCoordinate;
    }

    /**
     * Stores the reference as given; with no call the center stays null.
     */
    public void setCenterCoordinate(CAdapterMapCoordinate centerCoordinate) {
        this.centerCoordinate = centerCoordinate;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public float getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public boolean isUseTextureMapView() {
        return useTextureMapView;
    }

    public void setUseTextureMapView(boolean useTextureMapView) {
        this.useTextureMapView = useTextureMapView;
    }

    public boolean isRealZoom() {
        return realZoom;
    }

    public void setRealZoom(boolean realZoom) {
        this.realZoom = realZoom;
    }

    public String getMapboxAccessToken() {
        return mapboxAccessToken;
    }

    public void setMapboxAccessToken(String mapboxAccessToken) {
        this.mapboxAccessToken = mapboxAccessToken;
    }

    public String getMapboxStyleUrl() {
        return mapboxStyleUrl;
    }

    public void setMapboxStyleUrl(String mapboxStyleUrl) {
        this.mapboxStyleUrl = mapboxStyleUrl;
    }

    public String getGmsKey() {
        return gmsKey;
    }

    public void setGmsKey(String gmsKey) {
        this.gmsKey = gmsKey;
    }

    public String getGmsMapId() {
        return gmsMapId;
    }

    public void setGmsMapId(String gmsMapId) {
        this.gmsMapId = gmsMapId;
    }

    public boolean isBdShowOperateLayer() {
        return bdShowOperateLayer;
    }

    public void setBdShowOperateLayer(boolean bdShowOperateLayer) {
        this.bdShowOperateLayer = bdShowOperateLayer;
    }

    /**
     * Declared after its accessors, which Java allows; it starts false like the other boolean
     * flags.
     */
    private boolean bdShowOperateLayer;

    /**
     * These are public and not final, so any code may reassign them; the new value affects only
     * instances built afterwards, while existing instances keep the zoom values they copied.
     */
    public static float DEFAULT_INIT_ZOOM = 10;
    public static float DEFAULT_MIN_ZOOM = 3;
    public static float DEFAULT_MAX_ZOOM = 20;
}
