/*
 * Request parameters for a lookup by customer name, reported as EnumRequestType.searchcusttaxnr
 * unless the static dispatcher answers. Its payload class is named Parameter rather than RequestP,
 * but the constructor creates it the same way.
 */
package com.syvero.hotel.business.receipt.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class SearchcusttaxnrParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5061520199895525659L;
    public Parameter parameter;

    public SearchcusttaxnrParams() {
        parameter = new Parameter();
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if(change != null){
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.searchcusttaxnr;
    }

    public static class Parameter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8506868137145366593L;
        /**
         * The only input, matching the custName field of InvoiceTitleSearchResult; it is null
         * until set.
         */
        public String custName;
    }
}
