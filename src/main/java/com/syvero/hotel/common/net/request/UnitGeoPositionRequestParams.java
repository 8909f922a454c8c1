/*
 * Holds one unit id for a gethousegeoposition request in a Params that the constructor creates;
 * getEnumType reports the request type unless the static FlashChange hook is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

public class UnitGeoPositionRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1111778517550932L;
    public Params parameter;

    public UnitGeoPositionRequestParams() {
        this.parameter = new Params();
    }

    @Override
    public EnumRequestType getEnumType() {
        // The static hook, when set, takes over for every instance; its result must be an
        // EnumRequestType or the cast throws.
        if (this.$flashChange != null) {
            return (EnumRequestType) this.$flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.gethousegeoposition;
        }
    }

    public class Params implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -9146379078843957111L;

        public long unitId;
    }
}
