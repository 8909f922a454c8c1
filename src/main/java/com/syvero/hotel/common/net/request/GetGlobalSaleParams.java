/*
 * Request parameters for a paged query of global sale listings. The constructor copies city, sort,
 * room number, date range, the isWW flag and paging values into the nested Params. getEnumType
 * labels the request GetGlobalSale unless the $flashChange hook answers.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.sale.model.TimeRange;
import com.syvero.hotel.dal.EnumRequestType;

public class GetGlobalSaleParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 9093727276994754979L;
    public Params parameter = new Params();

    /**
     * Each argument goes to the Params field of the same name; for example, pageIndex 2 and
     * pageSize 20 are stored unchanged, with no range check. sortId, roomNumber and dateRange may
     * be null.
     */
    public GetGlobalSaleParams(int cityId, boolean isWW, String sortId, String roomNumber, TimeRange dateRange, int pageIndex, int pageSize) {
        this.parameter.cityId = cityId;
        this.parameter.isWW = isWW;
        this.parameter.sortId = sortId;
        this.parameter.roomNumber = roomNumber;
        // The TimeRange object itself is stored, so later changes by the caller show in this
        // request.
        this.parameter.dateRange = dateRange;
        this.parameter.pageIndex = pageIndex;
        this.parameter.pageSize = pageSize;
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange flashChange = this.$flashChange;
        return flashChange != null ? (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.GetGlobalSale;
    }

    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1722786754312649613L;
        public int cityId;
        public TimeRange dateRange;
        public boolean isWW;
        public int pageIndex;
        public int pageSize;
        public String roomNumber;
        public String sortId;

        public Params() {
        }
    }
}
