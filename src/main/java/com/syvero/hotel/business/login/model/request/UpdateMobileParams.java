/*
 * Holds the updatemobile request, which carries a flow token with the new country code and new
 * number in RequestP. The device id and version are filled at construction, and getEnumType
 * returns updatemobile unless the static hook is set.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

// 更换手机号接口
public class UpdateMobileParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -682963011624900035L;


    public RequestP parameter = new RequestP();
    /**
     * Taken from SyveRoApplication.mDeviceID when the object is created.
     */
    public String uid = SyveRoApplication.mDeviceID;
    public String version = "android_239";


    public static class RequestP {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 3072278539185693539L;

        /**
         * Starts null; nothing in this class fills it, so a caller copies it in before use.
         */
        public String flowToken;
        public String newCountryCode;
        public String newMobile;

    }

    @Override
    public EnumRequestType getEnumType() {
        // A single read of the volatile hook keeps the null test and the dispatch call on the same
        // value.
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.updatemobile;
    }

}
