package com.syvero.hotel.common.net.response;

/** Reply to cancelling an extra package; success carries no data. */
public class CancelTyingGoodsOrderResponse extends AbsSyveRoResponse<Object> {

    public Object content;

    @Override
    public Object getContent() {
        return content;
    }
}
