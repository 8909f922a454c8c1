/*
 * Holds the id, filter conditions and paging for a GetPhotoWall request in a GetPhotoWallParams
 * created once by the constructor; getEnumType reports that request type unless the static
 * FlashChange hook is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

public class GetPhotoWallRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3200125087048768948L;
    /**
     * Final, so the nested object can be changed field by field but never replaced.
     */
    public final GetPhotoWallParams parameter;

    public GetPhotoWallRequestParams() {
        this.parameter = new GetPhotoWallParams();
    }

    @Override
    public EnumRequestType getEnumType() {
        if (this.$flashChange != null) {
            return (EnumRequestType) this.$flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.GetPhotoWall;
        }
    }

    public static class GetPhotoWallParams {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7397859754032112024L;
        public int id;
        /**
         * Left null unless assigned, unlike the lists some other request classes create up front.
         */
        public List<String> conditions;
        public int pageIndex;
        public int pageSize;
    }
}
