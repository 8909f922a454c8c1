/*
 * Parameter object for one-click login, typed EnumRequestType.OneClickLogin. Like the OAuth
 * request, it extends the raw ParamRequest and keeps its own fields on itself: the site number,
 * access token and thirdCode, plus the device id and version read at construction. toString turns
 * it into JSON with Gson.
 */
package com.syvero.lib.business.login.model.request;

import com.google.gson.GsonBuilder;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.modle.ParamRequest;
import app.util.MsDateAdapter;

import app.login.LoginHelper;

import java.util.Date;

public class OneClickLoginRequestParams extends ParamRequest {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -780277095711762833L;

    public String uid = LoginHelper.deviceId;
    public String version = "android_" + AppInsntance.getInstance().getVersionName();


    /**
     * Defaults to 0 when not assigned.
     */
    public int enumOAuthSite;
    public String accessToken;
    public String thirdCode;

    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        }
        return EnumRequestType.OneClickLogin;
    }

    @Override
    public String toString() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
        }
        // Only non-static, non-transient fields reach the JSON, so the hook field never appears in
        // the output.
        return new GsonBuilder().registerTypeAdapter(Date.class, new MsDateAdapter()).create().toJson(this);
    }
}
