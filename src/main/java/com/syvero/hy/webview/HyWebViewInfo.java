/*
 * Holds the settings a web view is opened with, such as name, home url, navigation bar mode and
 * visibility, zoom, orientation, cache mode, params and extras, plus the current url. Every
 * accessor is synchronized on the instance, so a value written by one thread is visible to the
 * next reader. Most settings are strings, including numeric-looking ones like zoomLevel "0" and
 * cacheMode "1". copyTo copies most fields into another instance and gives it its own params map.
 */
package com.syvero.hy.webview;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 *@description:HyView的初始化信息
 */
public class HyWebViewInfo {
    /**
     * Defaults below apply until a setter or copyTo overwrites them; fields without an initializer
     * start as null.
     */
    private String                  name       = "HyView";
    private String                  homeUrl    = "http://m.homestay.example";
    private String                  title      = null;
    private String                  subtitle   = null;
    private String                  navibarMode   = "navibar-none";
    private String                  navibarVisible= "1";
    private String                  layoutMode = "auto";
    private String                  backUrl    = null;
    /**
     * Stored as a string, so a caller must parse it to use it as a number.
     */
    private String                  zoomLevel  = "0";
    private String                  shareUrl   = null;
    private String                  closeUrl   = null;
    private String                  orientation= "portrait";
    private String                  cacheMode  = "1";
    private String                  scheme     = null;
    /**
     * Initialized eagerly so putParam and getParam never meet a null map.
     */
    private Map<String, String>     params     = new HashMap<String, String>();
    private int                     startType  = 1;
    private boolean                 animated   = true;
    private String                  tag;
    private String                  ticket;
    private String                  bizType;
    private String                  pluginName;
    /**
     * Stays null until setExtras is called.
     */
    private HashMap<String,String>  extras;

    public synchronized String getName() {
        return name;
    }
    public synchronized void setName(String name) {
        this.name = name;
    }
    public synchronized String getHomeUrl() {
        return homeUrl;
    }
    public synchronized void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }
    public synchronized String getTitle() {
        return title;
    }
    public synchronized void setTitle(String title) {
        this.title = title;
    }
    public synchronized void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public synchronized String getNavibarMode() {
        return navibarMode;
    }
    public synchronized void setNavibarMode(String navibarMode) {
        this.navibarMode = navibarMode;
    }
    public synchronized String getNavibarVisible() {
        return navibarVisible;
    }
    public synchronized void setNavibarVisible(String navibarVisible) {
        this.navibarVisible = navibarVisible;
    }
    public synchronized void setLayoutMode(String layoutMode) {
        this.layoutMode = layoutMode;
    }
    public synchronized void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }
    public synchronized String getZoomLevel() {
        return zoomLevel;
    }
    public synchronized void setZoomLevel(String zoomLevel) {
        this.zoomLevel = zoomLevel;
    }
    public synchronized String getOrientation() {
        return orientation;
    }
    public synchronized void setOrientation(String orientation) {
        this.orientation = orientation;
    }
    public synchronized String getShareUrl() {
        return shareUrl;
    }
    public synchronized void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    public synchronized void setCloseUrl(String closeUrl) {
        this.closeUrl = closeUrl;
    }
    public synchronized String getCacheMode() {
        return cacheMode;
    }
    public synchronized void setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
    }
    public synchronized String getScheme() {
        return scheme;
    }
    public synchronized void setScheme(String scheme) {
        this.scheme = scheme;
    }
    /**
     * A second put with the same key replaces the earlier value.
     */
    public synchronized void putParam(String key, String value) {
        params.put(key, value);
    }
    /**
     * Gives null for a key that was never put.
     */
    public synchronized String getParam(String key) {
        return params.get(key);
    }
    public synchronized void setStartType(int startType) {
        this.startType = startType;
    }
    public synchronized void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }
    /**
     * Returns the stored map itself, so changes made through it are seen by this instance.
     */
    public synchronized HashMap<String,String> getExtras() {
        return extras;
    }
    /**
     * Keeps the caller's map reference rather than a copy.
     */
    public synchronized void setExtras(HashMap<String,String> extras) {
        this.extras = extras;
    }
    /** The url the web view shows now; set on every url change. */
    private String currentUrl;
    public synchronized String getCurrentUrl() {
        return currentUrl;
    }
    public synchronized void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }
    /**
     * Locks only this instance while copying. startType, extras and currentUrl are not copied, so
     * the target keeps its own values for them.
     */
    public synchronized void copyTo(HyWebViewInfo o) {
        o.name      = this.name;
        o.homeUrl   = this.homeUrl;
        o.title     = this.title;
        o.subtitle  = this.subtitle;
        o.navibarMode  = this.navibarMode;
        o.navibarVisible= this.navibarVisible;
        o.layoutMode= this.layoutMode;
        o.backUrl   = this.backUrl;
        o.zoomLevel = this.zoomLevel;
        o.shareUrl  = this.shareUrl;
        o.closeUrl  = this.closeUrl;
        o.orientation= this.orientation;
        o.cacheMode = this.cacheMode;
        o.scheme    = this.scheme;
        // animated has no accessor here, so copyTo is the only shown way its value moves between
        // instances.
        o.animated  = this.animated;
        // A fresh HashMap means later putParam calls on either instance do not change the other.
        o.params    = new HashMap<String, String>(this.params);
        o.tag       = this.tag;
        o.ticket    = this.ticket;
        o.bizType   = this.bizType;
        o.pluginName= this.pluginName;
    }
}
