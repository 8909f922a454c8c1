/*
 * Request parameters for a paged query of today's sale listings. The constructor copies paging,
 * city, sort, room number and two flags that ask for all cities and all conditions. getEnumType
 * reports GetGlobalSale unless the $flashChange hook answers.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class GetTodaySaleParam extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8505441048130871564L;
    public Params parameter = new Params();

    /**
     * Each argument goes to the Params field of the same name, with no checks. sortId and
     * roomNumber may be null.
     */
    public GetTodaySaleParam(int pageIndex, int pageSize, int cityId, String sortId, String roomNumber, boolean returnAllCity, boolean returnAllConditions) {
        this.parameter.pageIndex = pageIndex;
        this.parameter.pageSize = pageSize;
        this.parameter.cityId = cityId;
        this.parameter.sortId = sortId;
        this.parameter.roomNumber = roomNumber;
        this.parameter.returnAllCity = returnAllCity;
        this.parameter.returnAllConditions = returnAllConditions;
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange flashChange = this.$flashChange;
        // Reports GetGlobalSale, the same type GetGlobalSaleParams uses, though this payload has
        // the two returnAll flags in place of isWW and dateRange.
        return flashChange != null ? (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.GetGlobalSale;
    }

    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -556582697188384097L;
        public int cityId;
        public int pageIndex;
        public int pageSize;
        public boolean returnAllCity;
        public boolean returnAllConditions;
        public String roomNumber;
        public String sortId;

        public Params() {
        }
    }
}
