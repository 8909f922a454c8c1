package com.syvero.hotel.dal;

/**
 * Request for the sale products of a unit over a stay.
 */
class GetSaleProductRequest extends request {
    public GetSaleProduct parameter;

    /**
     * Dates and the unit id are sent as strings in the format the caller supplies.
     */
    class GetSaleProduct {
        public String checkInDate;
        public String checkOutDate;
        public String unitID;
        /** Whether the reply should name the surrender order of the stay (needOseSurrenderOrderID), and whether to return it. */
        public boolean needOseSurrenderOrderID;
        public boolean surrenderOrderNeedReturn;

        GetSaleProduct() {
        }
    }

    public GetSaleProductRequest() {
        this.type = EnumRequestType.GetSaleProduct;
        this.parameter = new GetSaleProduct();
    }
}
