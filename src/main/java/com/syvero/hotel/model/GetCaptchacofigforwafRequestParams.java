package com.syvero.hotel.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.network.modle.ParamRequest;
import app.util.MsDateAdapter;

import java.util.Date;

public class GetCaptchacofigforwafRequestParams extends ParamRequest {
    public static final long serialVersionUID = -770934573139211781L;

    /**
     * No typed request body, unlike the checkcaptchaforwaf request; only the request type is sent.
     */
    public EnumRequestType getEnumType() {
        return EnumRequestType.getcaptchacofigforwaf;
    }

    @Override
    public String toString() {
        // Builds a new Gson on every call so that Date fields are formatted by MsDateAdapter.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new MsDateAdapter())
                .create();

        return gson.toJson(this);
    }
}
