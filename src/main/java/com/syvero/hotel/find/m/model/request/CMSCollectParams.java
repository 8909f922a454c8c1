/*
 * Request parameters for adding a CMS item to favorites or removing it. parameter holds the cmsId
 * and a status flag. getEnumType(boolean) picks addFavorite for true and deletefavorite for false.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class CMSCollectParams extends AbsSyveRoRequestParams {
    /**
     * flash change 必须加的
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1469011493746082052L;


    /**
     * Created up front, so callers can set cmsId and surpriseStatus directly.
     */
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }

        return EnumRequestType.addFavorite;
    }

    public EnumRequestType getEnumType(boolean isSurprise) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.(Z)Lcom/syvero/hotel/dal/EnumRequestType;", this, new Boolean(isSurprise));
        }

        // Example: getEnumType(true) returns addFavorite through the no-argument overload, and
        // getEnumType(false) returns deletefavorite.
        return isSurprise ? getEnumType() : EnumRequestType.deletefavorite;
    }

    /**
     * A non-static inner class, so each Parameter belongs to one enclosing CMSCollectParams.
     */
    public class Parameter {
        /**
         * flash change 必须加的
         */
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6325674740635690308L;

        public String cmsId;
        public boolean surpriseStatus;//		收藏状态
    }
}
