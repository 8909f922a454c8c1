/*
 * Serializable set of map start-up settings: business type, Google keys and map id, language,
 * start position and zoom, zoom limits, region code and display switches. Most setters only store
 * their value; the zoom setters and setInitalLng return this so calls can be chained. getMapLatLng
 * falls back to a new point built from the initial latitude and longitude when no explicit point
 * was set.
 */
package ctrip.android.map;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * class : 地图配置bean属性 <br/>
 */
public class CMapProps implements Serializable {
    /**
     * Starts as an empty string rather than null, so getBizType returns empty until setBizType is
     * called; passing null to the setter stores null.
     */
    private String mBizType = "";

    private ArrayList<String> mGoogleKeys;

    private String mLanguageReg;

    private String mGoogleMapId;

    private CtripMapLatLng mapLatLng;

    /**
     * Fallback coordinates for getMapLatLng, both 0.0 by default; in this class only the longitude
     * has a setter, the deprecated setInitalLng.
     */
    private double mInitialLat = 0.0D;

    private double mInitialLng = 0.0D;

    /**
     * Default zoom 12 lies inside the 3 to 20 span given by the default min and max levels; none
     * of the zoom setters checks that range, so any value is stored as given.
     */
    private double mInitalZoomLevel = 12.0D;

    private int mMaxZoomLevel = 20;

    private int mMinZoomLevel = 3;

    private String mCountryCode;

    private boolean clearMode;

    private boolean useTextureMapView;

    /** 是否显示操作层（定位按钮等），默认true */
    private boolean showOperateLayer = true;

    public CtripMapLatLng getMapLatLng() {
        // With no explicit point, a new CtripMapLatLng is built on each call from the initial
        // values, e.g. after setInitalLng(121.5) it returns latitude 0.0, longitude 121.5; the
        // result is not stored, so changes to it are lost on the next call.
        if (mapLatLng == null) {
            CtripMapLatLng mapLatLng = new CtripMapLatLng();
            mapLatLng.setLatLng(mInitialLat, mInitialLng);
            return mapLatLng;
        }
        return mapLatLng;
    }

    /**
     * 设置地图初始经纬度位置，只是在地图第一次创建时调用才有效，后续更新无效 <br/>
     * 如果MapView有addOnLayoutChangeListener()，则该接口将不生效，中心点会出现在地图View的中心位置
     *
     * @param mapLatLng 地图坐标
     */
    public void setMapLatLng(CtripMapLatLng mapLatLng) {
        this.mapLatLng = mapLatLng;
    }

    public String getBizType() {
        return mBizType;
    }

    /**
     * 设置业务类型，提供可定制event/metric上报参数，默认为空
     *
     * @param bizType 业务名称如hotel
     */
    public void setBizType(String bizType) {
        this.mBizType = bizType;
    }

    public String getLanguageReg() {
        return mLanguageReg;
    }

    /**
     * 设置受益语言，只在MapView 第一次初始化时有效 <br/>
     * eg: 台湾地区zh_TW
     *
     * @param mLanguageReg 语言区域
     */
    public void setLanguageReg(String mLanguageReg) {
        this.mLanguageReg = mLanguageReg;
    }

    public ArrayList<String> getGoogleKeys() {
        return mGoogleKeys;
    }

    /**
     * 设置Google地图Key，只在MapView 第一次初始化时有效
     *
     * @param googleKeys keys数组
     */
    public void setGoogleKeys(ArrayList<String> googleKeys) {
        this.mGoogleKeys = googleKeys;
    }

    public String getGoogleMapId() {
        return mGoogleMapId;
    }

    /**
     * 设置Google地图Id，只在MapView 第一次初始化时有效
     *
     * @param googleMapId Google地图Id
     */
    public void setGoogleMapId(String googleMapId) {
        this.mGoogleMapId = googleMapId;
    }

    @Deprecated
    public CMapProps setInitalLng(double initalLng) {
        this.mInitialLng = initalLng;
        return this;
    }

    public double getInitalZoomLevel() {
        return this.mInitalZoomLevel;
    }

    /**
     * 设置地图初始缩放层级,只是在地图第一次创建时候调用才有效，后续更新无效
     *
     * @param initalZoomLevel 缩放层级，范围3-20
     */
    public CMapProps setInitalZoomLevel(double initalZoomLevel) {
        // A value below getMinZoomLevel or above getMaxZoomLevel is kept unchanged; the limits are
        // not applied here.
        this.mInitalZoomLevel = initalZoomLevel;
        return this;
    }

    public int getMaxZoomLevel() {
        return this.mMaxZoomLevel;
    }

    /**
     * 设置地图最大缩放层级
     *
     * @param maxZoomLevel 缩放层级，范围3-20
     */
    public CMapProps setMaxZoomLevel(int maxZoomLevel) {
        // Min and max are not cross-checked, so setting a max below the min is stored as given.
        this.mMaxZoomLevel = maxZoomLevel;
        return this;
    }

    public int getMinZoomLevel() {
        return this.mMinZoomLevel;
    }

    /**
     * 设置地图最小缩放层级
     *
     * @param minZoomLevel 缩放层级，范围3-20
     */
    public CMapProps setMinZoomLevel(int minZoomLevel) {
        this.mMinZoomLevel = minZoomLevel;
        return this;
    }

    /**
     * 设置地图区域，只在MapView 第一次初始化时调用才有效<br/>
     * 如果MapView有addOnLayoutChangeListener()，则无效
     *
     * @param countryCode 区域码 如 BR、CYP 等
     */
    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public boolean isClearMode() {
        return clearMode;
    }

    /**
     * 设置是②级地图还是③级地图,只是在地图第一次创建时候调用才有效，后续更新无效,再创建地图实例前需要调用
     *
     * @param clearMode 是否为清爽模式
     */
    public void setClearMode(boolean clearMode) {
        this.clearMode = clearMode;
    }

    public boolean isUseTextureMapView() {
        return useTextureMapView;
    }

    public void setUseTextureMapView(boolean useTextureMapView) {
        this.useTextureMapView = useTextureMapView;
    }

    public boolean isShowOperateLayer() {
        return showOperateLayer;
    }

    /**
     * 是否显示定位按钮和指南针按钮
     * @param showOperateLayer true:显示，false:不显示
     */
    public void setShowOperateLayer(boolean showOperateLayer) {
        this.showOperateLayer = showOperateLayer;
    }
}
