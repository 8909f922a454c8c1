/*
 * Holds the applysmscaptchafornewmobile request, whose payload is the country code and number of
 * the new mobile. The device id and version are set when the object is built, and getEnumType
 * returns that constant when no hook is present.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

// 请求短信验证码接口(新手机号)
public class SmsCodeForNewMobileParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -3613683202944915946L;


    public RequestP parameter = new RequestP();
    /**
     * Value of SyveRoApplication.mDeviceID at construction, not at send time.
     */
    public String uid = SyveRoApplication.mDeviceID;
    public String version = "android_239";


    public static class RequestP {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 5934018464969503311L;

        /**
         * Both start null; this class neither fills nor checks them.
         */
        public String countryCode;
        public String mobile;
    }

    @Override
    public EnumRequestType getEnumType() {
        // The hook is read into a local once, so a reset from another thread between the test and
        // the dispatch cannot cause a null dereference.
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.applysmscaptchafornewmobile;
    }

}
