/*
 * Builds a GetImageCode request whose parameter is the string passed to the constructor, stored as
 * given.
 */
package com.syvero.hotel.dal;

class GetImageCodeRequst extends request {
    public String parameter;

    public GetImageCodeRequst(String parameter) {
        this.type = EnumRequestType.GetImageCode;
        this.parameter = parameter;
    }
}
