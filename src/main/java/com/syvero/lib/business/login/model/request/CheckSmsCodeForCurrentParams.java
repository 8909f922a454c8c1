/*
 * Parameter object for the request typed EnumRequestType.checksmscaptchaformobilechange. Its
 * RequestP declares no instance fields, so this class carries only the device id and version
 * string captured at construction.
 */
package com.syvero.lib.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.modle.ParamRequest;

import app.login.LoginHelper;

public class CheckSmsCodeForCurrentParams extends ParamRequest<CheckSmsCodeForCurrentParams.RequestP> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4570572059695761008L;

    public String uid = LoginHelper.deviceId;
    public String version = "android_" + AppInsntance.getInstance().getVersionName();


    public static class RequestP {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4344276153456499891L;
    }

    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            // With a FlashChange installed, the call is routed to it by method name and JVM
            // descriptor, and its result is cast back to EnumRequestType.
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        }
        return EnumRequestType.checksmscaptchaformobilechange;
    }

}
