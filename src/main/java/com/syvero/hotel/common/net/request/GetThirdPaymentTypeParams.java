/*
 * Request parameters for fetching payment types. The class has no fields of its own, so one
 * request differs from another only by its type, getthirdpaymenttype, unless the static
 * $flashChange hook supplies another.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 获取支付类型
 */
public class GetThirdPaymentTypeParams extends AbsSyveRoRequestParams {
    /**
     * Static, so assigning it changes getEnumType for every instance at once.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5926450375056816934L;

    public GetThirdPaymentTypeParams() {

    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.getthirdpaymenttype;
    }
}
