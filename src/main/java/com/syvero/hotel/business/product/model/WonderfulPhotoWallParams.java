/*
 * Request parameters for GetPhotoWall: getEnumType returns that constant, and parameter carries
 * the search fields inherited from SearchUnitFullParameter plus photoWallId.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.request.SearchUnitFullParams;
import com.syvero.hotel.dal.EnumRequestType;

public class WonderfulPhotoWallParams extends AbsSyveRoRequestParams {

    public static final long serialVersionUID = 533946198758752397L;
    /**
     * Created with the object, so callers can fill its fields without a null check.
     */
    public PhotoWallSearchParam parameter = new PhotoWallSearchParam();
    public static transient volatile FlashChange $flashChange;

    @Override
    public EnumRequestType getEnumType() {
        if ($flashChange != null) {
            return (EnumRequestType) $flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.GetPhotoWall;
    }

    /**
     * Inner class, so each instance holds a reference to its enclosing params object.
     */
    public class PhotoWallSearchParam extends SearchUnitFullParams.SearchUnitFullParameter {
        public int photoWallId;
        public static final long serialVersionUID = 5969868329422173386L;
        public static transient volatile FlashChange $flashChange;

    }
}
