/*
 * Holds one point of interest: its location, address title, description text, a Google-specific
 * title and a Google place ID. Three of the text fields have an encoding helper that passes the
 * raw value through MapPoiMarkerUtil.URLEncodeForPoi. Callers can therefore read either the stored
 * or the encoded form, and encoding never changes the stored fields.
 */
package ctrip.android.map.model;

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.util.MapPoiMarkerUtil;

/**
 * 调用Native Poi页面model
 */
public class MapPoiMarkerModel {
    /**
     * Stored by reference, with no null check.
     */
    private CtripMapLatLng ctripMapLatLng;
    private String addressTitle;
    private String content;
    private String googleAddressTitle;

    /**
     * google使用
     */
    private String googlePlaceId;

    public MapPoiMarkerModel() {
    }

    /**
     * Fills four fields; googlePlaceId stays null until setGooglePlaceId is called.
     */
    public MapPoiMarkerModel(CtripMapLatLng ctripMapLatLng, String addressTitle, String content,String googleAddressTitle) {
        this.ctripMapLatLng = ctripMapLatLng;
        this.addressTitle = addressTitle;
        this.content = content;
        this.googleAddressTitle=googleAddressTitle;
    }

    /**
     * Poi地点位置
     * @return
     */
    public CtripMapLatLng getCtripMapLatLng() {
        return ctripMapLatLng;
    }

    /**
     * 设置Poi地点位置
     * @param ctripMapLatLng
     */
    public void setCtripMapLatLng(CtripMapLatLng ctripMapLatLng) {
        this.ctripMapLatLng = ctripMapLatLng;
    }

    /**
     * 获取地点地址
     * @return
     */
    public String getAddressTitle() {
        return addressTitle;
    }

    /**
     * 设置地点地址
     * @param addressTitle
     */
    public void setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
    }

    /**
     * 获取地点介绍
     * @return
     */
    public String getContent() {
        return content;
    }

    /**
     * 设置地点介绍
     * @param content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 获取地点的名称(Google使用)
     * @return
     */
    public String getGoogleAddressTitle() {
        return googleAddressTitle;
    }

    /**
     * 设置地点的名称(Google使用)
     * @param googleAddressTitle
     */
    public void setGoogleAddressTitle(String googleAddressTitle) {
        this.googleAddressTitle = googleAddressTitle;
    }

    /**
     * Encodes on each call rather than caching, so the result always reflects the current
     * addressTitle; what a null title yields depends on URLEncodeForPoi.
     */
    public String addressTitleEncode(){
        return MapPoiMarkerUtil.URLEncodeForPoi(addressTitle);
    }

    /**
     * Same encoding as addressTitleEncode, applied to googleAddressTitle.
     */
    public String googleAddressTitleEncode(){
        return MapPoiMarkerUtil.URLEncodeForPoi(googleAddressTitle);
    }

    /**
     * Same encoding, applied to the content field.
     */
    public String contentEncode(){
        return MapPoiMarkerUtil.URLEncodeForPoi(content);
    }

    /**
     * 获取地点的placeId(Google使用)
     * @return
     */
    public String getGooglePlaceId() {
        return googlePlaceId;
    }

    /**
     * 设置地点的placeId(Google使用)
     * @param googlePlaceId
     */
    public void setGooglePlaceId(String googlePlaceId) {
        this.googlePlaceId = googlePlaceId;
    }
}
