/*
 * Request parameters for sending a verification code, reported as SendValidateCode. RequestP holds
 * both phone inputs (mobile, countryCode) and account inputs (loginName, password) plus a
 * validation mode; fields a caller leaves unset stay null, or 0 for validateMode. The outer object
 * takes the user id and version tag at construction. toString renders the object as JSON for
 * logging or inspection.
 */
package com.syvero.lib.business.login.model.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.modle.ParamRequest;

import java.io.Serializable;
import java.util.Date;

import app.util.MsDateAdapter;
import unnamed.SessionManager;

/**
 * 获取校验验证码params
 *
 */
public class ValidateCodeParams extends ParamRequest<ValidateCodeParams.RequestP> {
    public static class RequestP implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2581535907888950080L;
        public String mobile;
        public int validateMode;
        public String password;
        public String loginName;
        public String countryCode;
    }

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2728591049653546993L;
    public String uid;
    public String version;

    public ValidateCodeParams() {
        // Both values are fixed at construction; a later change to SessionManager.userId is not
        // reflected.
        this.uid = SessionManager.userId;
        this.version = "android_" + AppInsntance.getInstance().getVersionName();
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        }
        return EnumRequestType.SendValidateCode;
    }

    /**
     * Builds a new Gson on each call, with MsDateAdapter registered for Date fields, and returns
     * this object's JSON. By Gson's defaults, static fields such as $flashChange and
     * serialVersionUID are left out, while uid, version and inherited instance fields are written.
     */
    @Override
    public String toString() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
        }
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new MsDateAdapter()).create();
        return gson.toJson(this);
    }
}
