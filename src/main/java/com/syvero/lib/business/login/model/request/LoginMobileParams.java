/*
 * Parameter object for the login typed EnumRequestType.CodeLogin. The mobile number, country code
 * and bizCode go in the Serializable RequestP. The device id and version string are read at
 * construction. toString gives a Gson JSON rendering of the object.
 */
package com.syvero.lib.business.login.model.request;

import com.google.gson.GsonBuilder;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.modle.ParamRequest;
import app.util.MsDateAdapter;

import app.login.LoginHelper;

import java.io.Serializable;
import java.util.Date;

public class LoginMobileParams extends ParamRequest<LoginMobileParams.RequestP> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5964252436690354312L;

    public String uid = LoginHelper.deviceId;
    public String version = "android_" + AppInsntance.getInstance().getVersionName();


    public LoginMobileParams() {
    }

    public static class RequestP implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4061656074469815930L;
        public String mobile;
        /**
         * Left at 0 unless the caller assigns it.
         */
        public int bizCode;
        public String countryCode;
    }

    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        }
        return EnumRequestType.CodeLogin;
    }

    @Override
    public String toString() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
        }
        // Builds the JSON from this object's instance fields, including inherited ones. A null
        // uid, for example when LoginHelper.deviceId was null at construction, is left out rather
        // than written as null.
        return new GsonBuilder().registerTypeAdapter(Date.class, new MsDateAdapter()).create().toJson(this);
    }
}
