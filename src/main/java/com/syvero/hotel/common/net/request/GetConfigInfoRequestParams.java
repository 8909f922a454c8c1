/*
 * Request parameters for fetching configuration info. The payload is a list of VersionItem
 * entries, and getEnumType labels the request GetConfigInfo unless the static $flashChange hook
 * answers instead.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.VersionItem;

import java.util.List;

public class GetConfigInfoRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5290035475301182017L;
    /**
     * The field is final, so the payload object cannot be replaced; callers change only its list.
     */
    public final GetConfigInfoParams parameter = new GetConfigInfoParams();

    @Override
    public EnumRequestType getEnumType() {
        FlashChange flashChange = this.$flashChange;
        return flashChange != null ? (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.GetConfigInfo;
    }

    /**
     * A static nested class, so it can be created without an enclosing request.
     */
    public static class GetConfigInfoParams {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -806909025762954710L;
        /**
         * Null until a caller assigns it; the list reference is stored as given.
         */
        public List<VersionItem> list;
    }
}
