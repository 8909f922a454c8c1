package com.syvero.hy.browser.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.network.modle.ParamRequest;

import java.io.Serializable;
import java.util.Date;

import app.util.MsDateAdapter;

/**
 * Request parameters for the authorize call; the request type is fixed to
 * EnumRequestType.authorize.
 */
public class AuthorizeRequestParams extends ParamRequest<AuthorizeRequestParams.RequestP> {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 1041178571943567332L;

    public EnumRequestType getEnumType() {
        if (null != $flashChange) {
            return (EnumRequestType) $flashChange._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        }
        return EnumRequestType.authorize;
    }


    public static class RequestP implements Serializable {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 8629013696361555206L;
    }

    /**
     * Declared on the outer class, not in RequestP, so toString serializes them at this level.
     */
    public String wxCode;
    public String serialNo;
    public String token;


    @Override
    public String toString() {
        if (null != $flashChange) {
            return (String) $flashChange._access$dispatch("toString.()Ljava/lang/String;", this);
        }
        // A new Gson is built on every call; Date fields go through MsDateAdapter.
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new MsDateAdapter()).create();
        return gson.toJson(this);
    }
}
