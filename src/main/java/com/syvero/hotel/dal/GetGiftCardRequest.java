/*
 * Builds a GetGiftCard request whose only parameter is a boolean valid flag, which is false unless
 * set.
 */
package com.syvero.hotel.dal;

class GetGiftCardRequest extends request {
    public GetGiftCardParameter parameter;

    public GetGiftCardRequest() {
        this.type = EnumRequestType.GetGiftCard;
        this.parameter = new GetGiftCardParameter();
    }

    class GetGiftCardParameter {
        public boolean valid;

        GetGiftCardParameter() {
        }
    }
}
