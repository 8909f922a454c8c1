/*
 * Request parameters for EnumRequestType.getfavoritesurprise, carrying stay dates and a city id in
 * a nested Params object.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class GetFavoriteSurpriseRequestParams extends AbsSyveRoRequestParams {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5652948356612954089L;

    public class Params {

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 4992267062299175246L;

        public String checkInDate;
        public String checkOutDate;
        /**
         * An int here, whereas CollectHouseByCityIDRequestParams uses a long cityId.
         */
        public int cityId;
    }

    /**
     * The field is named parameter even though its class is Params, matching the field name in the
     * other request classes.
     */
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        if ($flashChange != null) {
            return (EnumRequestType) $flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.getfavoritesurprise;
        }
    }
}
