/*
 * Holds the applysmscaptchaforcurrentmobile request. Its RequestP has no fields, so an instance
 * carries only the device id and version that the outer object sets at construction.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

// 请求短信验证码接口(旧手机号)
public class SmsCodeForCurrentParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -4195291456042147631L;


    public RequestP parameter = new RequestP();
    /**
     * Captured from SyveRoApplication.mDeviceID during construction.
     */
    public String uid = SyveRoApplication.mDeviceID;
    /**
     * This literal is repeated across the request classes here, and changing it means editing each
     * one.
     */
    public String version = "android_239";


    public static class RequestP {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 5997356500851935504L;

    }

    @Override
    public EnumRequestType getEnumType() {
        // Copying the volatile static to a local keeps a concurrent reset from nulling it between
        // the check and the call.
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.applysmscaptchaforcurrentmobile;
    }

}
