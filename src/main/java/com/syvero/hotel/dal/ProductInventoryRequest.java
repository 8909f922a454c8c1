/*
 * Builds a GetProductInventory request with a beginDate string, int product and package ids, and a
 * long unitID. All of them keep Java defaults until set.
 */
package com.syvero.hotel.dal;

class ProductInventoryRequest extends request {
    public UnitInventoryParameter parameter;

    public ProductInventoryRequest() {
        this.type = EnumRequestType.GetProductInventory;
        this.parameter = new UnitInventoryParameter();
    }

    class UnitInventoryParameter {
        public String beginDate;
        public int productID;
        public int productPackageId;
        public long unitID;

        UnitInventoryParameter() {
        }
    }
}
