/*
 * Builds a GetTasteVoucher request with pageIndex and pageSize parameters that have no
 * initializers, so both start at 0.
 */
package com.syvero.hotel.dal;

class GetTasteVoucherRequest extends request {
    public GetTasteVoucherParameter parameter;

    class GetTasteVoucherParameter {
        public int pageIndex;
        public int pageSize;

        GetTasteVoucherParameter() {
        }
    }

    public GetTasteVoucherRequest() {
        this.type = EnumRequestType.GetTasteVoucher;
        this.parameter = new GetTasteVoucherParameter();
    }
}
