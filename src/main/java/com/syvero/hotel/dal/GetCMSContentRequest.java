/*
 * Builds a GetCMSContent request whose parameter holds one int id, which is 0 until the caller
 * sets it.
 */
package com.syvero.hotel.dal;

class GetCMSContentRequest extends request {
    public GetCMSContent parameter;

    class GetCMSContent {
        public int id;

        GetCMSContent() {
        }
    }

    public GetCMSContentRequest() {
        this.type = EnumRequestType.GetCMSContent;
        this.parameter = new GetCMSContent();
    }
}
