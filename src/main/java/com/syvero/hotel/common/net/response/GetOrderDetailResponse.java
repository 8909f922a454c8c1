/*
 * Reply whose getContent hands back the orderInfo read into content, or null when none arrived.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.orderInfo;

/** Reply of GetOrderDetail: the order. */
public class GetOrderDetailResponse extends AbsSyveRoResponse<orderInfo> {

    public orderInfo content;

    @Override
    public Object getContent() {
        return content;
    }
}
