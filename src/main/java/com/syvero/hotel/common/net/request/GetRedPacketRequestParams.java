/*
 * Request for the getRedPackets type whose only payload is a condition string. getEnumType returns
 * the fixed type unless the $flashChange hook is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

public class GetRedPacketRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7348993775742788253L;
    public Params parameter = new Params();

    public GetRedPacketRequestParams() {
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        return change != null ? (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.getRedPackets;
    }

    /**
     * Params is Serializable and uses the default constructor; as an inner class it is created
     * through the request's field initializer, and condition stays null until set.
     */
    public class Params implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7665946916149060855L;

        public String condition;
    }
}
