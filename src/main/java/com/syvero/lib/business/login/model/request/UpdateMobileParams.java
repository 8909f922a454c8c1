/*
 * Parameter object typed EnumRequestType.updatemobile. Its Serializable RequestP carries only the
 * new country code, the new mobile and a flowToken, with no value or token fields. The outer
 * object holds the device id and version string.
 */
package com.syvero.lib.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.modle.ParamRequest;

import app.login.LoginHelper;

import java.io.Serializable;

public class UpdateMobileParams extends ParamRequest<UpdateMobileParams.RequestP> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7427430076177503569L;

    public String uid = LoginHelper.deviceId;
    public String version = "android_" + AppInsntance.getInstance().getVersionName();


    public static class RequestP implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6905849668715379281L;
        public String newCountryCode;
        public String newMobile;

        /**
         * Null until assigned, like the other two payload fields.
         */
        public String flowToken;
    }

    public EnumRequestType getEnumType() {
        // Copying the volatile field to a local first means the reference that was checked is the
        // one dispatched to.
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        }
        return EnumRequestType.updatemobile;
    }

}
