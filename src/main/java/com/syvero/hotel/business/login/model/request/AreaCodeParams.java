/*
 * Holds the area-code request: an empty RequestP payload, the device id and a fixed version
 * string. getEnumType names the request type. Every field is set by its own initializer, so an
 * instance is complete as soon as it is built.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class AreaCodeParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8382588796583417738L;


    public RequestP parameter = new RequestP();
    /**
     * Read from SyveRoApplication.mDeviceID once, when this object is built; later changes to that field
     * are not picked up.
     */
    public String uid = SyveRoApplication.mDeviceID;
    public String version = "android_239";

    /**
     * Declares no fields, so the payload for this request is always empty.
     */
    public static class RequestP {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2311696370279556553L;
    }

    @Override
    public EnumRequestType getEnumType() {
        // The volatile static is copied to a local once, so a reset from another thread cannot
        // null it between the check and the dispatch call.
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.getAreaCode;
    }

}
