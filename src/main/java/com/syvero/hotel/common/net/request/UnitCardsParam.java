/*
 * Carries a version number and paging values for the GetUnitCards request type; all three ints
 * stay 0 until set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class UnitCardsParam extends AbsSyveRoRequestParams {
    public static class UnitCardsParams {
        public int version;
        public int pageIndex;
        public int pageSize;
    }

    public final UnitCardsParams parameter = new UnitCardsParams();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetUnitCards;
    }

}
