/*
 * Builds the parameters for the getSearchHouseByHouseIdList request type. The outer class names
 * the request, and parameter carries the house id list, the check-in and check-out dates, an
 * AbTestModel and three flags.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.AbTestModel;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

public class CollectHouseRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8333810731304205980L;
    public Parameter parameter;

    public CollectHouseRequestParams() {
        // Parameter is an inner class, so it is created here with this request as its enclosing
        // instance.
        this.parameter = new Parameter();
    }

    @Override // com.syvero.hotel.common.net.request.AbsSyveRoRequestParams
    public EnumRequestType getEnumType() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.getSearchHouseByHouseIdList;
    }

    public class Parameter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6533746126812838666L;
        public AbTestModel abTest;
        public String checkInDate;
        public String checkOutDate;
        /**
         * Null until a caller assigns a list.
         */
        public List<Long> houseIdList;
        public boolean needUnactive;
        public boolean noNeedPrice;
        /**
         * Set to false explicitly, the same value that needUnactive and noNeedPrice get by
         * default.
         */
        public boolean favorite = false;

        public Parameter() {
            // Created here, so abTest is not null after construction unless a caller replaces it.
            this.abTest = new AbTestModel();
        }
    }
}
