/*
 * Order info response; getContent returns the public orderInfo content field, matching the generic
 * argument so no cast is needed.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.orderInfo;

/**
 * <strong>get订单信息请求返回类</strong><br>
 *
 */
public class GetOrderInfoResponse extends AbsSyveRoResponse<orderInfo>
{
    public static final long serialVersionUID = 1031091823116934750L;

    public orderInfo content;

    @Override
    public orderInfo getContent() {
        return content;
    }
}
