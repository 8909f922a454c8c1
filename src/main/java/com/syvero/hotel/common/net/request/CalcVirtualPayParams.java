/*
 * Request for the calcvirtalpay type whose payload is a VPayCalcModel. The parameter field is
 * final and created with the request, so callers fill in that instance rather than replace it.
 * getEnumType returns the fixed type unless the $flashChange hook is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.VPayCalcModel;
import com.syvero.hotel.dal.EnumRequestType;

public class CalcVirtualPayParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7072835455632559323L;
    public final VPayCalcModel parameter = new VPayCalcModel();

    public CalcVirtualPayParams() {
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        return change != null ? (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.calcvirtalpay;
    }
}
