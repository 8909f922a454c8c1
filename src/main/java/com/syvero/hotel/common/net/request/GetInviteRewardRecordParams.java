/*
 * Builds a paged GetInviteRewardRecord request: the constructor makes a Parameter whose page index
 * and size the caller sets, and getEnumType reports the request type unless the static FlashChange
 * hook is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class GetInviteRewardRecordParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1048704053286982312L;
    public Parameter parameter;

    public GetInviteRewardRecordParams() {
        this.parameter = new Parameter();
    }

    @Override
    public EnumRequestType getEnumType() {
        if (this.$flashChange != null) {
            return (EnumRequestType) this.$flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.GetInviteRewardRecord;
        }
    }

    public class Parameter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4438300600703000899L;

        /**
         * Both paging fields start at 0 and are kept as set; this class applies no bounds to them.
         */
        public int pageIndex;
        public int pageSize;

    }
}
