/*
 * Parameter object for the image verification code request, typed
 * EnumRequestType.GetImageVerifyCode. Its Serializable RequestP carries only a bizCode, beside the
 * device id and version string this class reads when constructed.
 */
package com.syvero.lib.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.modle.ParamRequest;

import app.login.LoginHelper;

import java.io.Serializable;

public class ImageCodeParams extends ParamRequest<ImageCodeParams.RequestP> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2180855076390053078L;

    public String uid = LoginHelper.deviceId;
    public String version = "android_" + AppInsntance.getInstance().getVersionName();


    /**
     * The empty constructor still runs the field initializers, so uid and version are filled
     * before it returns.
     */
    public ImageCodeParams() {

    }

    public static class RequestP implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4418245718884323673L;
        /**
         * Set explicitly to 0, which is the same as Java's default for an unset int.
         */
        public int bizCode = 0;
    }

    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        }
        return EnumRequestType.GetImageVerifyCode;
    }
}
