/*
 * Request parameters that send one likeKey to register a like. getEnumType labels the request
 * AddLike unless the static $flashChange hook is set, in which case that hook answers through
 * _access$dispatch.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class AddLikeRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3859622596777740371L;
    /**
     * Created together with the request; likeKey stays null until a caller assigns it.
     */
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        FlashChange flashChange = this.$flashChange;
        return flashChange != null ? (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.AddLike;
    }

    /**
     * A non-static inner class, so each instance belongs to its enclosing request object.
     */
    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8108357884307228699L;
        public String likeKey;

        public Params() {
        }
    }
}
