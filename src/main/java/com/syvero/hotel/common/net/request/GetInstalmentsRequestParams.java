/*
 * Request parameters for fetching instalment information. The caller fills parameter.payAmount,
 * and getEnumType reports GetInstalments unless the static $flashChange hook is set, in which case
 * the hook supplies the type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 获取分期信息
 */
public class GetInstalmentsRequestParams extends AbsSyveRoRequestParams {
    /**
     * Static, so this one value is shared by every instance; while it is non-null, getEnumType
     * forwards to it instead of returning its constant.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8988627037698406482L;

    public GetInstalmentsRequestParams() {

    }

    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5027648961352033960L;
        public float payAmount;
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The signature string and this are handed to the hook and its result is cast back, so
            // a hook returning anything other than an EnumRequestType throws ClassCastException.
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.GetInstalments;
    }

    /**
     * Created with each request, so parameter is non-null right after construction; Params is an
     * inner class, so this instance is tied to its enclosing request.
     */
    public Params parameter = new Params();
}
