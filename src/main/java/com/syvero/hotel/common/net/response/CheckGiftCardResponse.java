/*
 * Gift-card count response; the overridden getContent returns the public CheckGiftcardContent
 * field, typed through the generic argument so no cast is needed.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.CheckGiftcardContent;

/**
 * 礼品卡数量返回类
 */
public class CheckGiftCardResponse extends AbsSyveRoResponse<CheckGiftcardContent> {
    public static final long serialVersionUID = 2755984095630995838L;

    public CheckGiftcardContent content;

    @Override
    public CheckGiftcardContent getContent() {
        return content;
    }
}
