/*
 * Request parameters that send a popup callback, with the payload carried as a single JSON string.
 * getEnumType labels the request popupCallback unless the static $flashChange hook answers through
 * _access$dispatch.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class PopupsCallbackParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8062768304468987762L;
    public PopupsP parameter = new PopupsP();

    @Override
    public EnumRequestType getEnumType() {
        FlashChange flashChange = this.$flashChange;
        return flashChange != null ? (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.popupCallback;
    }

    /**
     * A static nested class, so it can be created without an enclosing request. callbackJson is
     * null until set, and any JSON in it is passed on as an opaque string.
     */
    public static class PopupsP {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7555760234837361238L;
        public String callbackJson;
    }
}
