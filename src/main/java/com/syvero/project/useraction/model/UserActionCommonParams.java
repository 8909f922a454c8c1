/*
 * A serializable bundle of device, app and session fields attached to user-action reports. Field
 * initializers capture the device model, OS version, locale and values from the AppInsntance
 * singleton. The constructor then fills in the session-dependent fields, so each new instance
 * reflects the state at the moment it is built.
 */
package com.syvero.project.useraction.model;

import android.os.Build;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.modle.AppInsntance;

import java.io.Serializable;
import java.util.Locale;

import com.syvero.project.AppIDEnum;
import unnamed.StringUtils2;
import unnamed.CacheUtils;

public class UserActionCommonParams implements Serializable {

    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -2718179484841076407L;

    /**
     * Never assigned here, so it stays empty unless a caller sets it.
     */
    public String screenInfo = "";

    public String appFP = "";

    /**
     * flutter package id
     */
    public String flutterPkgId = "";

    /**
     * 设备ID
     */
    public String uID = AppInsntance.getInstance().getDeviceID();

    /**
     * 设备型号
     */
    public String devModel = Build.MODEL;

    /**
     * 系统版本
     */
    public String osVersion = Build.VERSION.RELEASE;

    /**
     * 版本号
     */
    public String appVersion = AppInsntance.getInstance().getVersionName() + "_" + AppInsntance.getInstance().getVersionCode();

    /**
     * 语言
     */
    public String locale = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();

    /**
     * 设备类型
     */
    public String devType = "2";

    /**
     * 渠道信息
     */
    public String channelCode = AppInsntance.getInstance().getChannelCode();

    /**
     * 推送设备token
     */
    public String devToken = AppInsntance.getInstance().getPushToken();

    /**
     * 网络信息
     */
    public String net;

    /**
     * usid
     */
    public String usid;

    /**
     * psid
     */
    public String psid;

    /**
     * userID
     */
    public String userID;

    /**
     * app应用id
     */
    public String appId;

    /**
     * Field initializers have already run when this body starts, so devToken here holds the value
     * from getPushToken.
     */
    public UserActionCommonParams() {
        // Falls back to the cached push token when the singleton has none yet.
        if (StringUtils2.isEmpty(devToken)) {
            devToken = CacheUtils.getString("push_token_type", "push_token_key");
        }
        // The Syvero app reports its application id; other app ids report getAppId instead.
        appId = AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO ?
                AppInsntance.getInstance().getApplicationID() : AppInsntance.getInstance().getAppId();
        // usid and psid stay null when the singleton has no value, rather than becoming text.
        if (AppInsntance.getInstance().getUsid() != null) {
            usid = AppInsntance.getInstance().getUsid().toString();
        }
        if (AppInsntance.getInstance().getPsid() != null) {
            psid = AppInsntance.getInstance().getPsid().toString();
        }
        // userID and net are copied as they are, null included.
        userID = AppInsntance.getInstance().getUserId();
        net = AppInsntance.getInstance().getNet();
        appFP=AppInsntance.getInstance().getAppFP();
        flutterPkgId=AppInsntance.getInstance().getFlutterPkgId();
    }
}
