/*
 * Response wrapper for unit details. It keeps the payload in content and overrides
 * BaseResponse.getContent with a UnitInfo return type, so callers get the typed unit without a
 * cast.
 */
package com.syvero.order.merchantorder.model.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.flash.core.runtime.FlashChange;

public class GetUnitDetailInfoResponse
        extends BaseResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 811004938424876008L;
    public UnitInfo content;

    @Override
    public UnitInfo getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (UnitInfo) change._access$dispatch("getContent.()Lcom/syvero/order/merchantorder/model/response/UnitInfo;",
                    this);
        }
        return this.content;
    }
}
