/*
 * Carries the parameters of one navigation request: start and end coordinates with display names,
 * a travel mode string, a flag for starting from the user's current location, a coordinate system
 * type, and separate names and place IDs for Google routing. The six-argument constructor fills
 * only the first six of these. The coordinate type and the four Google fields stay null until
 * their setters run. No field is validated or derived from another.
 */
package ctrip.android.map.model;

import ctrip.android.map.CtripMapLatLng;

/**
 * 地图导航参数model
 */
public class MapNavigationModel {
    /**
     * 目标起始位置的坐标
     */
    private   CtripMapLatLng fromCoordinate;
    /**
     * 目标起始位置的文字描述
     */
    private   String fromWhere;
    /**
     * 目标终点位置的坐标
     */
    private   CtripMapLatLng toCoordinate;
    /**
     * 目标终点位置的文字描述
     */
    private   String toWhere;
    /**
     * 导航类型 walk drive
     */
    private   String navigationType;
    /**
     * 从用户当前位置到终点
     */
    private   boolean navigateFromUserLocation;

    /**
     * 导航坐标类型
     */
    private CtripLatLng.CTLatLngType coordinateType;

    /**
     * Google导航的起始位置
     */
    private String fromGoogleAddressTitle;

    /**
     * Google导航的终点位置
     */
    private String toGoogleAddressTitle;

    /**
     * Google导航的起始地点的placeId
     */
    private String fromGooglePlaceId;

    /**
     * Google导航的终点地点的placeId
     */
    private String toGooglePlaceId;

    /**
     * Leaves every field at its default: all references are null and the user-location flag is
     * false.
     */
    public MapNavigationModel(){
        super();
    }

    /**
     * Maps type to navigationType and isFromUserLocation to navigateFromUserLocation;
     * coordinateType stays null, so callers who need a coordinate system must set it separately.
     */
    public MapNavigationModel(CtripMapLatLng from,String fromWhere,CtripMapLatLng to,String toWhere,String type,boolean isFromUserLocation){
        super();
        this.fromCoordinate=from;
        this.fromWhere=fromWhere;
        this.toCoordinate=to;
        this.toWhere=toWhere;
        this.navigationType=type;
        this.navigateFromUserLocation=isFromUserLocation;
    }

    /**
     * 导航起点坐标
     * @return
     */
    public CtripMapLatLng getFromCoordinate() {
        // Returns the same object the caller stored, not a copy.
        return fromCoordinate;
    }

    /**
     * 设置导航起点坐标
     * @param fromCoordinate
     */
    public void setFromCoordinate(CtripMapLatLng fromCoordinate) {
        this.fromCoordinate = fromCoordinate;
    }

    /**
     * 导航起点名称
     * @return
     */
    public String getFromWhere() {
        return fromWhere;
    }

    /**
     * 设置导航起点名称
     * @param fromWhere
     */
    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    /**
     * 导航终点坐标
     * @return
     */
    public CtripMapLatLng getToCoordinate() {
        return toCoordinate;
    }

    /**
     * 设置导航终点坐标
     * @param toCoordinate
     */
    public void setToCoordinate(CtripMapLatLng toCoordinate) {
        this.toCoordinate = toCoordinate;
    }

    /**
     * 导航终点名称
     * @return
     */
    public String getToWhere() {
        return toWhere;
    }

    /**
     * 设置导航终点名称
     * @param toWhere
     */
    public void setToWhere(String toWhere) {
        this.toWhere = toWhere;
    }

    /**
     * 导航类型
     * @return
     */
    public String getNavigationType() {
        // No check limits the string to a known set of values.
        return navigationType;
    }

    /**
     * 设置导航类型
     * @param coordinateType
     */
    public void setNavigationType(String coordinateType) {
        // Despite its parameter name, this sets navigationType; the coordinate system lives
        // separately in coordinateType.
        this.navigationType = coordinateType;
    }

    /**
     * 是否从当前位置出发
     * @return
     */
    public boolean isNavigateFromUserLocation() {
        // False by default, including after the no-argument constructor.
        return navigateFromUserLocation;
    }

    /**
     * 设置是否从当前位置出发
     * @param navigateFromUserLocation
     */
    public void setNavigateFromUserLocation(boolean navigateFromUserLocation) {
        this.navigateFromUserLocation = navigateFromUserLocation;
    }

    /**
     * 获取坐标类型
     * @return
     */
    public CtripLatLng.CTLatLngType getCoordinateType() {
        // Null unless setCoordinateType was called, because neither constructor sets it.
        return coordinateType;
    }

    /**
     * 设置坐标系
     * @param coordinateType
     */
    @Deprecated
    public void setCoordinateType(CtripLatLng.CTLatLngType coordinateType) {
        // Still the only way to fill coordinateType, since neither constructor takes it.
        this.coordinateType = coordinateType;
    }

    /**
     * 获取Google导航起点的名称(Google使用)
     * @return
     */
    public String getFromGoogleAddressTitle() {
        // Independent of fromWhere; setting one does not change the other.
        return fromGoogleAddressTitle;
    }

    /**
     * 设置Google导航起点的名称(Google使用)
     * @param fromGoogleAddressTitle
     */
    public void setFromGoogleAddressTitle(String fromGoogleAddressTitle) {
        this.fromGoogleAddressTitle = fromGoogleAddressTitle;
    }

    /**
     * 获取Google导航终点的名称(Google使用)
     * @return
     */
    public String getToGoogleAddressTitle() {
        // Independent of toWhere, and null unless set.
        return toGoogleAddressTitle;
    }

    /**
     * 设置Google导航终点的名称(Google使用)
     * @param toGoogleAddressTitle
     */
    public void setToGoogleAddressTitle(String toGoogleAddressTitle) {
        this.toGoogleAddressTitle = toGoogleAddressTitle;
    }

    /**
     * 获取起点placeId(Google使用)
     * @return
     */
    public String getFromGooglePlaceId() {
        // Null unless set; no constructor fills any Google field.
        return fromGooglePlaceId;
    }

    /**
     * 设置起点placeId(Google使用)
     * @param fromGooglePlaceId
     */
    public void setFromGooglePlaceId(String fromGooglePlaceId) {
        this.fromGooglePlaceId = fromGooglePlaceId;
    }

    /**
     * 获取终点placeId(Google使用)
     * @return
     */
    public String getToGooglePlaceId() {
        // Stored and returned unchanged, with no format check.
        return toGooglePlaceId;
    }

    /**
     * 设置终点placeId(Google使用)
     * @param toGooglePlaceId
     */
    public void setToGooglePlaceId(String toGooglePlaceId) {
        this.toGooglePlaceId = toGooglePlaceId;
    }
}
