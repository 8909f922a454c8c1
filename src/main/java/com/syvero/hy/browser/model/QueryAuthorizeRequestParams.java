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
 * Request parameters for the authorize status query; same layout as AuthorizeRequestParams without
 * wxCode.
 */
public class QueryAuthorizeRequestParams extends ParamRequest<QueryAuthorizeRequestParams.RequestP> {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -7594435649739221055L;

    public EnumRequestType getEnumType() {
        if (null != $flashChange) {
            return (EnumRequestType) $flashChange._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        }
        return EnumRequestType.queryAuthorize;
    }


    public static class RequestP implements Serializable {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -3616418049539221578L;
    }

    /**
     * Fields live on the outer class; RequestP carries no fields of its own.
     */
    public String serialNo;
    public String token;


    @Override
    public String toString() {
        if (null != $flashChange) {
            return (String) $flashChange._access$dispatch("toString.()Ljava/lang/String;", this);
        }
        // toString returns JSON of this object rather than a field list, with Dates via
        // MsDateAdapter.
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new MsDateAdapter()).create();
        return gson.toJson(this);
    }
}
