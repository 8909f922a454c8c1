/*
 * Request for the getfriendbargainactivityinfo type, carrying an order as a JSON string and a pay
 * time. getEnumType returns that constant unless the $flashChange hook supplies another.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class GetBargainActivityInfoRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2344389414587340658L;
    public Params parameter = new Params();

    public GetBargainActivityInfoRequestParams() {
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        return change != null ? (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.getfriendbargainactivityinfo;
    }

    /**
     * Both fields are plain strings that are not checked here; this inner class is created by the
     * request's field initializer.
     */
    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2456849429856300133L;
        public String orderJson;
        public String payTime;

        public Params() {
        }
    }
}
