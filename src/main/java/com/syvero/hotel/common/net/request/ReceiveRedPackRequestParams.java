/*
 * Request parameters for receiving a red packet. getEnumType reports the receiveRedPacket request
 * type unless the static hook is set. The inner Params object holds the activity id and order
 * number.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class ReceiveRedPackRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7011957227396046688L;
    /**
     * Created eagerly so callers can fill in fields without a null check. Because Params is an
     * inner class, this instance is bound to this request.
     */
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.receiveRedPacket;
    }

    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1037466777310135771L;
        public String activityId;
        public String orderNo;

        public Params() {
        }
    }
}
