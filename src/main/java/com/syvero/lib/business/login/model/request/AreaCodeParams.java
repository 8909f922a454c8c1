/*
 * Describes the area-code lookup request, which getEnumType reports as
 * EnumRequestType.getAreaCode. Its RequestP declares no instance fields, so an instance carries
 * only the device id and the android_ version string read when it is built.
 */
package com.syvero.lib.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.modle.ParamRequest;

import app.login.LoginHelper;

public class AreaCodeParams extends ParamRequest<AreaCodeParams.RequestP> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3245858948246064760L;

    public String uid = LoginHelper.deviceId;
    public String version = "android_" + AppInsntance.getInstance().getVersionName();


    public static class RequestP {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4585899766023266842L;
    }

    public EnumRequestType getEnumType() {
        // Reading the volatile hook once into a local means the null check and the dispatch use
        // the same object, even if another thread clears the field in between.
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        }
        return EnumRequestType.getAreaCode;
    }

}
