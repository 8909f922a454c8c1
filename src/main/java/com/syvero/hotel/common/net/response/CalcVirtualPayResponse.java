/*
 * Response holding a VPayCalcModel in its public content field. getContent returns that field, or,
 * when the static hook is set, whatever the hook's dispatch returns, cast to VPayCalcModel.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.VPayCalcModel;

public class CalcVirtualPayResponse extends AbsSyveRoResponse<VPayCalcModel> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8756656119380467539L;
    public VPayCalcModel content;

    @Override
    public VPayCalcModel getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (VPayCalcModel) change._access$dispatch("getContent.()Lcom/syvero/hotel/business/order/model/VPayCalcModel;", this);
        }
        return content;
    }
}
