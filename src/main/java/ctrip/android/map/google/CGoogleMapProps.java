/*
 * Serializable holder of the starting settings for a Google map view: center, start zoom and zoom
 * range, language and country, access keys, map id, clear mode, scale control and business type.
 * The zoom setters return this so they can be chained, while the other setters return void. By
 * default the map starts at zoom 18 within a 3 to 20 range.
 */
package ctrip.android.map.google;

import ctrip.android.map.CtripMapLatLng;

import java.io.Serializable;
import java.util.ArrayList;

public class CGoogleMapProps implements Serializable {
    /**
     * Default codes for callers; the language and country fields below start null and are not set
     * from these.
     */
    public static final String LANGUAGE_DEFAULT = "zh_CN";

    public static final String COUNTRY_CODE_DEFAULT = "CN";

    private CtripMapLatLng mInitalCenter;// 初始化所處位置
    private String mLanguageReg;     // 语言
    private String mCountryCode;    // 国家 code
    private ArrayList<String> mGoogleKeys;           // google 秘钥
    private String mGoogleMapId;
    /**
     * A double, unlike the float min and max zoom levels.
     */
    private double mInitalZoomLevel = 18;// 初始化zoom 狀態

    private float mMaxZoomLevel = 20;// 被允許的最大的zoomlevel
    private float mMinZoomLevel = 3;// 最小的zoomlevel

    private boolean clearMode;

    private boolean showScale;// 是否展示 ScaleControl

    private String bizType;

    public CtripMapLatLng getInitalCenter() {
        return mInitalCenter;
    }

    public void setInitalCenter(CtripMapLatLng las) {
        this.mInitalCenter = las;
    }

    public String getLanguageReg() {
        return mLanguageReg;
    }

    public void setLanguageReg(String languageReg) {
        this.mLanguageReg = languageReg;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in these props.
     */
    public ArrayList<String> getGoogleKeys() {
        return mGoogleKeys;
    }

    /**
     * Keeps the reference as given; null or an empty list is accepted.
     */
    public void setGoogleKeys(ArrayList<String> googleKeys) {
        this.mGoogleKeys = googleKeys;
    }

    public String getGoogleMapId() {
        return mGoogleMapId;
    }

    public void setGoogleMapId(String googleMapId) {
        this.mGoogleMapId = googleMapId;
    }

    public double getInitalZoomLevel() {
        return mInitalZoomLevel;
    }

    public CGoogleMapProps setInitalZoomLevel(double inital) {
        this.mInitalZoomLevel = inital;
        return this;
    }

    public float getMaxZoomLevel() {
        return mMaxZoomLevel;
    }

    public CGoogleMapProps setMaxZoomLevel(float maxZoomLevel) {
        this.mMaxZoomLevel = maxZoomLevel;
        return this;
    }

    public float getMinZoomLevel() {
        return mMinZoomLevel;
    }

    public CGoogleMapProps setMinZoomLevel(float minZoomLevel) {
        this.mMinZoomLevel = minZoomLevel;
        return this;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    public boolean isClearMode() {
        return clearMode;
    }

    public void setClearMode(boolean clearMode) {
        this.clearMode = clearMode;
    }

    public boolean isShowScale() {
        return showScale;
    }

    public void setShowScale(boolean showScale) {
        this.showScale = showScale;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}
