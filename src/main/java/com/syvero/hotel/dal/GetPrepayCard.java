/*
 * Builds a GetPrepayCard request that sets only its type and declares no parameter.
 */
package com.syvero.hotel.dal;

class GetPrepayCard extends request {
    public GetPrepayCard() {
        this.type = EnumRequestType.GetPrepayCard;
    }
}
