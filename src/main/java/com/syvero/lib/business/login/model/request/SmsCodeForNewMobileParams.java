/*
 * Parameter object typed EnumRequestType.applysmscaptchafornewmobile. The Serializable RequestP
 * holds the country code, mobile and flowToken. The outer object adds the device id, the version
 * string and aliyunCaptchaJson.
 */
package com.syvero.lib.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.modle.ParamRequest;

import app.login.LoginHelper;

import java.io.Serializable;

public class SmsCodeForNewMobileParams extends ParamRequest<SmsCodeForNewMobileParams.RequestP> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7386879771125118260L;

    /**
     * Copied from LoginHelper.deviceId when the object is built, so a later change to that value
     * does not reach instances that already exist.
     */
    public String uid = LoginHelper.deviceId;
    public String version = "android_" + AppInsntance.getInstance().getVersionName();
    public String aliyunCaptchaJson;

    public static class RequestP implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1499328353001812750L;
        public String countryCode;
        public String mobile;
        /**
         * All three payload fields start null, because RequestP sets no defaults.
         */
        public String flowToken;
    }

    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        }
        return EnumRequestType.applysmscaptchafornewmobile;
    }

}
