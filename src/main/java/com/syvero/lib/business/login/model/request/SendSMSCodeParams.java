/*
 * Parameter object for sending an SMS code, typed EnumRequestType.SendSMSCode. Unlike every other
 * request class here, it declares no uid or version of its own; the outer object carries only
 * aliyunCaptchaJson. The number, country code, bizCode and validateMode go in the Serializable
 * RequestP. toString renders the object as JSON with Gson.
 */
package com.syvero.lib.business.login.model.request;

import com.google.gson.GsonBuilder;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.network.modle.ParamRequest;
import app.util.MsDateAdapter;

import java.io.Serializable;
import java.util.Date;

public class SendSMSCodeParams extends ParamRequest<SendSMSCodeParams.RequestP> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3027677552497043432L;

    public String aliyunCaptchaJson;


    public SendSMSCodeParams() {

    }




    public static class RequestP implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5326151451260455066L;
        public String mobile;
        /**
         * bizCode is explicitly 0, and validateMode is also 0 when unset, so both read 0 until
         * assigned.
         */
        public int bizCode = 0;
        public String countryCode;
        public int validateMode;
    }

    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        }
        return EnumRequestType.SendSMSCode;
    }

    @Override
    public String toString() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
        }
        return new GsonBuilder().registerTypeAdapter(Date.class, new MsDateAdapter()).create().toJson(this);
    }
}
