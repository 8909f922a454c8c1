/*
 * Builds a BindGiftCard request: the constructor sets the type and attaches an empty parameter
 * object for card number and password.
 */
package com.syvero.hotel.dal;

class BindGiftCardRequest extends request {
    BindGiftCardParams parameter;

    class BindGiftCardParams {
        String cardNumber;
        String cardPwd;

        BindGiftCardParams() {
        }
    }

    public BindGiftCardRequest() {
        this.type = EnumRequestType.BindGiftCard;
        this.parameter = new BindGiftCardParams();
    }
}
