package com.syvero.hotel.business.profile.model.request;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

/**
 * Holds fields only and does not extend AbsSyveRoRequestParams, so it supplies no request type
 * itself.
 */
public class CollectHousePKRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1047605117922295399L;
     public List<Long> houseIdList;

        public int orderKey;
        public String checkInDate;
        public String checkOutDate;
}
