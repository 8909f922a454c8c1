/*
 * Parameter object typed EnumRequestType.applysmscaptchaforcurrentmobile. Its RequestP declares no
 * instance fields and is not Serializable. This class carries only the device id, the version
 * string and aliyunCaptchaJson.
 */
package com.syvero.lib.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.modle.ParamRequest;

import app.login.LoginHelper;

public class SmsCodeForCurrentParams extends ParamRequest<SmsCodeForCurrentParams.RequestP> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7879744225789681702L;

    public String uid = LoginHelper.deviceId;
    public String version = "android_" + AppInsntance.getInstance().getVersionName();
    /**
     * Null until the caller assigns it; nothing in this class fills it in.
     */
    public String aliyunCaptchaJson;

    public static class RequestP {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1659677359672479043L;
    }

    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        // The hook's result replaces the default constant entirely. A hook that returned another
        // type would fail this cast with ClassCastException.
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        }
        return EnumRequestType.applysmscaptchaforcurrentmobile;
    }

}
