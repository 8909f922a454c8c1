/*
 * Builds the parameters for the GetHotel request type. The outer class names the request through
 * getEnumType, and the final parameter field holds the values to send. GethotelParams is an inner
 * class, so it is created here with this request object as its enclosing instance.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class GethotelRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8922611317470909134L;
    public final GethotelParams parameter;

    public GethotelRequestParams() {
        // Created once here; the field is final, so callers fill in its fields rather than
        // replacing it.
        parameter = new GethotelParams();
    }

    @Override // com.syvero.hotel.common.net.request.AbsSyveRoRequestParams
    public EnumRequestType getEnumType() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.GetHotel;
    }

    public class GethotelParams {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1910017788518425357L;
        public String chatId;
        public int hostId;
        public int id;
        public int pageIndex;
        public int pageSize;

        public GethotelParams() {
            // Sets hostId and id to 0, the same as Java's default; pageIndex and pageSize also
            // start at 0 and chatId at null until a caller sets them.
            hostId = 0;
            id = 0;
        }
    }
}
