/*
 * Reply whose getContent returns the RefundDetailData held in content: the refund's details as the
 * server sent them.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.order.model.RefundDetailData;

/** Reply to EnumRequestType.getrefunddetail. */
public class GetRefundDetailResponse extends AbsSyveRoResponse<RefundDetailData> {
    public RefundDetailData content;

    @Override
    public RefundDetailData getContent() {
        return content;
    }
}
