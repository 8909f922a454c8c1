/*
 * Request parameters for the checkcaptchaforwaf call. getEnumType ties an instance to that request
 * type, and the RequestP payload carries the captcha result and a host. toString turns the whole
 * object into JSON.
 */
package com.syvero.hotel.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.network.modle.ParamRequest;
import app.util.MsDateAdapter;

import java.io.Serializable;
import java.util.Date;

public class CheckcaptchaforwafRequestParams extends ParamRequest<CheckcaptchaforwafRequestParams.RequestP> {

    public static final long serialVersionUID = -5316008292373057974L;

    /**
     * Always returns the same constant, so every instance of this class is sent as the
     * checkcaptchaforwaf request.
     */
    public EnumRequestType getEnumType() {
        return EnumRequestType.checkcaptchaforwaf;
    }

    @Override
    public String toString() {
        // A fresh Gson is built on every call so Date fields go through MsDateAdapter instead
        // of Gson's default date format.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new MsDateAdapter())
                .create();

        return gson.toJson(this);
    }


    /**
     * The payload type given to the ParamRequest base. Both fields are plain strings, and the
     * captcha result arrives already encoded as JSON text.
     */
    public static class RequestP implements Serializable {
        public static final long serialVersionUID = 8376817658465883774L;
        public String aliYunCaptchaJson;
        public String host;
    }
}
