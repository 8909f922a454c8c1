/*
 * Describes a gethouse request for one house, identified by a numeric id and a GUID string, with
 * optional stay dates, A/B test entries and two boolean switches; the constructor creates the
 * nested GetUnitDetailParams and getEnumType reports the request type unless the static
 * FlashChange hook is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.Map;

public class HouseDetailRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1355969579549582037L;
    public GetUnitDetailParams parameter;

    public HouseDetailRequestParams() {
        this.parameter = new GetUnitDetailParams();
    }

    @Override
    public EnumRequestType getEnumType() {
        if (this.$flashChange != null) {
            return (EnumRequestType) this.$flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.gethouse;
        }
    }

    public class GetUnitDetailParams {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3021535913382097543L;

        /**
         * The two identifiers are separate fields; this class neither requires one nor checks that
         * they agree.
         */
        public long houseId;
        public String houseGuid;
        /**
         * 入住时间
         */
        public String checkInDate;
        /**
         * 离店时间
         */
        public String checkOutDate;
        /**
         * abtest Map
         */
        public Map<String, String> abTest;
        public boolean preview;
        public boolean graft;
    }
}
