/*
 * Builds a CreateOrderFBWW request whose parameter is a fresh CreateOrderFBFormWW, created
 * together with the request type.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.CreateOrderFBFormWW;

class CreateOrderFBWWRequst extends request {
    public CreateOrderFBFormWW parameter;

    public CreateOrderFBWWRequst() {
        this.type = EnumRequestType.CreateOrderFBWW;
        this.parameter = new CreateOrderFBFormWW();
    }
}
