/*
 * Request parameters for the inventory of one sale product over a date range. Unlike most requests
 * here, the payload is built only in the constructor from five arguments. getEnumType labels the
 * request GetSaleProductInventory unless the $flashChange hook answers.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class GetSaleProductInventoryParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2372335644517134712L;
    /**
     * Not set inline; the constructor always assigns it.
     */
    public Params parameter;

    public GetSaleProductInventoryParams(long unitId, long productId, int productPackageId, String beginDate, String endDate) {
        // The arguments are passed on in the same order, for example (5, 7, 2, begin, end) gives
        // unitId 5, productId 7 and productPackageId 2.
        this.parameter = new Params(unitId, productId, productPackageId, beginDate, endDate);
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange flashChange = this.$flashChange;
        return flashChange != null ? (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.GetSaleProductInventory;
    }

    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -50498852304003078L;
        public String endDate;
        public long unitId;
        public long productId;
        public int productPackageId;
        public String beginDate;

        /**
         * endDate is assigned first, but all five values are stored as given. The two dates stay
         * strings, so their format is up to the caller.
         */
        public Params(long unitId, long productId, int productPackageId, String beginDate, String endDate) {
            this.endDate = endDate;
            this.unitId = unitId;
            this.productId = productId;
            this.productPackageId = productPackageId;
            this.beginDate = beginDate;
        }
    }
}
