/*
 * Describes the request that fetches a house's share information. getRequestType names the
 * endpoint through EnumMerchantRequestType, and the nested Param holds the identifiers sent as its
 * parameter. When the static $flashChange hook is set, getRequestType hands the call to it and
 * returns the hook's result instead of the fixed enum value.
 */
package com.syvero.publishhouse.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.network.AbsRequestParams;
import com.syvero.publishhouse.model.EnumMerchantRequestType;

public class QueryHouseShareInfoParams extends AbsRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6656558262428320288L;
    public Param parameter = new Param();

    public EnumMerchantRequestType getRequestType() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (EnumMerchantRequestType) flashChange._access$dispatch("getRequestType.()Lcom/syvero/publishhouse/model/EnumMerchantRequestType;", this);
        } else {
            return EnumMerchantRequestType.queryHouseShareInfo;
        }
    }

    /**
     * Param is a non-static inner class, so each instance belongs to an enclosing
     * QueryHouseShareInfoParams, which creates one per request object.
     */
    public class Param {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3240110611766509350L;
        public String houseGuid;
        public String houseId;
    }
}
