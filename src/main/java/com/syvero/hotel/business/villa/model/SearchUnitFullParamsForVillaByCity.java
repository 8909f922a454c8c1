/*
 * Request parameters for a villa search by city. The query itself goes in the shared
 * SearchUnitFullParameter, and getEnumType labels the request so that it is routed as a
 * SearchVilla call.
 */
package com.syvero.hotel.business.villa.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.request.SearchUnitFullParams;
import com.syvero.hotel.dal.EnumRequestType;

public class SearchUnitFullParamsForVillaByCity extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8484568235273118730L;
    /**
     * Created together with the request, so callers can set query fields at once without a null
     * check.
     */
    public SearchUnitFullParams.SearchUnitFullParameter parameter = new SearchUnitFullParams.SearchUnitFullParameter();

    @Override
    public EnumRequestType getEnumType() {
        FlashChange flashChange = this.$flashChange;
        // When the static $flashChange hook is set, the call goes to its _access$dispatch with
        // this method's signature string and the result is cast; otherwise the fixed SearchVilla
        // type is returned.
        return flashChange != null ? (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.SearchVilla;
    }
}
