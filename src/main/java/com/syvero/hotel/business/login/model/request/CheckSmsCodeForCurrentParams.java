/*
 * Holds the checksmscaptchaformobilechange request. Its payload object has no fields, so the only
 * data on an instance is the device id and version set at construction. getEnumType falls back to
 * that constant when no hook is installed.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

// 短信验证
public class CheckSmsCodeForCurrentParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 8605606556989023461L;


    public RequestP parameter = new RequestP();
    /**
     * Copied from SyveRoApplication.mDeviceID at construction, so it keeps that value even if the field
     * changes later.
     */
    public String uid = SyveRoApplication.mDeviceID;
    public String version = "android_239";


    /**
     * Declares no fields, so nothing can be set on parameter for this request.
     */
    public static class RequestP {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -3671109393862057802L;

    }

    @Override
    public EnumRequestType getEnumType() {
        // A non-null hook's dispatch result is cast to EnumRequestType, so it must return that
        // type or a ClassCastException is thrown here.
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.checksmscaptchaformobilechange;
    }

}
