/*
 * Holds the destination id for a GetGeoFilter request in a GeoFilterParameter that the constructor
 * creates, and reports that request type from getEnumType unless the static FlashChange hook is
 * set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class GeoFilterParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5869302027565404787L;
    public GeoFilterParameter parameter;

    public GeoFilterParams() {
        this.parameter = new GeoFilterParameter();
    }

    @Override
    public EnumRequestType getEnumType() {
        if (this.$flashChange != null) {
            return (EnumRequestType) this.$flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.GetGeoFilter;
        }
    }

    public static class GeoFilterParameter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1853775313422255809L;

        /**
         * Defaults to 0 until a caller assigns the destination; nothing here checks that it was
         * set.
         */
        public int destId;
    }
}
