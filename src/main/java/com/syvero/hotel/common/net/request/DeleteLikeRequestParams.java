/*
 * Request parameters that send one likeKey to remove a like. getEnumType labels the request
 * DeleteLike unless the static $flashChange hook is set, in which case that hook answers through
 * _access$dispatch.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class DeleteLikeRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6492645289782876861L;
    /**
     * Created together with the request; likeKey stays null until a caller assigns it.
     */
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        FlashChange flashChange = this.$flashChange;
        return flashChange != null ? (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.DeleteLike;
    }

    /**
     * A non-static inner class, so each instance belongs to its enclosing request object.
     */
    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2223780139887709408L;
        public String likeKey;

        public Params() {
        }
    }
}
