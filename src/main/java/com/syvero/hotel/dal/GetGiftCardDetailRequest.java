/*
 * Builds a GetGiftCardDetail request whose parameter carries a single int id, left at 0 until the
 * caller sets it.
 */
package com.syvero.hotel.dal;

class GetGiftCardDetailRequest extends request {
    public GetGiftCardDetailParameter parameter;

    public GetGiftCardDetailRequest() {
        this.type = EnumRequestType.GetGiftCardDetail;
        this.parameter = new GetGiftCardDetailParameter();
    }

    class GetGiftCardDetailParameter {
        public int id;

        GetGiftCardDetailParameter() {
        }
    }
}
