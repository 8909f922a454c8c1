/*
 * Request body for the one-click login call. It carries an access token, a third-party code and an
 * OAuth site number, plus the user id and app version read when the object is built, and it
 * serialises itself to JSON.
 */
package com.syvero.lib.common.net.request;

import com.google.gson.GsonBuilder;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.modle.ParamRequest;

import java.util.Date;

import app.util.MsDateAdapter;
import unnamed.SessionManager;

/** 一键登陆Request
 * 
 */
public class OneClickLoginRequestParams extends ParamRequest {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -9056506052201742070L;

    public String accessToken;

    public String thirdCode;

    /**
     * The site is sent as a plain int, not an enum.
     */
    public int enumOAuthSite;

    /**
     * The id is read once at construction, so later changes to SessionManager.userId do not reach
     * this request.
     */
    public String uid = SessionManager.userId;

    /**
     * For a version name of 3.1.0 this becomes android_3.1.0.
     */
    public String version = "android_" + AppInsntance.getInstance().getVersionName();

    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.OneClickLogin;
        }
    }

    @Override
    public String toString() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
        } else {
            return new GsonBuilder().registerTypeAdapter(Date.class, new MsDateAdapter()).create().toJson(this);
        }
    }
}
