/*
 * Holds the GetImageVerifyCode request: an empty RequestP, the device id and a fixed version
 * string. getEnumType returns that constant unless the static hook supplies a value.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

// 请求图形验证码接口
public class ImageCodeParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -104773875124339415L;


    public RequestP parameter = new RequestP();
    /**
     * Copied from SyveRoApplication.mDeviceID during field initialisation, so it is fixed for this
     * instance.
     */
    public String uid = SyveRoApplication.mDeviceID;
    /**
     * The same literal appears in every request class in this package, so a change to it has to be
     * made in each one.
     */
    public String version = "android_239";


    public static class RequestP {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -3519775039812283992L;

    }

    @Override
    public EnumRequestType getEnumType() {
        // Reading the hook once into a local means the check and the call see the same object,
        // even if another thread resets the field.
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.GetImageVerifyCode;
    }

}
