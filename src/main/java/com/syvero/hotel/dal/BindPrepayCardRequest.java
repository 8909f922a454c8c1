/*
 * Builds a BindPrepayCard request: the constructor sets the type and attaches an empty parameter
 * object, which callers fill with card, identity and owner details.
 */
package com.syvero.hotel.dal;

class BindPrepayCardRequest extends request {
    BindPrepayCardParams parameter;

    class BindPrepayCardParams {
        String IDNumber;
        int IDType;
        String cardNumber;
        String cardPwd;
        String mobile;
        String ownerName;

        BindPrepayCardParams() {
        }
    }

    public BindPrepayCardRequest() {
        this.type = EnumRequestType.BindPrepayCard;
        this.parameter = new BindPrepayCardParams();
    }
}
