/*
 * Adds no parameter field, so all of its data comes from AbsSyveRoRequestParams, and getEnumType
 * reports getpaymenttype unless the static FlashChange hook is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class GetPaymentTypeParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1294189652462561392L;

    @Override
    public EnumRequestType getEnumType() {
        // The hook's result is cast, so anything but an EnumRequestType would throw
        // ClassCastException.
        if (this.$flashChange != null) {
            return (EnumRequestType) this.$flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.getpaymenttype;
        }
    }
}
