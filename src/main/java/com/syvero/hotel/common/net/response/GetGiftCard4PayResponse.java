/*
 * Gift-card list for payment; getContent returns the public GetGiftCardListContent field, typed
 * through the generic argument and null until assigned.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.GetGiftCardListContent;

/**
 * 礼品卡列表数据返回类
 */
public class GetGiftCard4PayResponse extends AbsSyveRoResponse<GetGiftCardListContent> {
    public static final long serialVersionUID = 3408054477287639605L;
    public GetGiftCardListContent content;

    @Override
    public GetGiftCardListContent getContent() {
        return content;
    }
}
