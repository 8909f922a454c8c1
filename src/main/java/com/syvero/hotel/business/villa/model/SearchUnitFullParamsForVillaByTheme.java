/*
 * Request parameters for a villa search within a villa channel theme. The query goes in the shared
 * SearchUnitFullParameter, and getEnumType labels the request SearchVillaByVillaChannelTheme so it
 * takes the theme route rather than the by-city one.
 */
package com.syvero.hotel.business.villa.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.request.SearchUnitFullParams;
import com.syvero.hotel.dal.EnumRequestType;

public class SearchUnitFullParamsForVillaByTheme extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2338104016426266338L;
    /**
     * Created together with the request, so query fields can be set at once.
     */
    public SearchUnitFullParams.SearchUnitFullParameter parameter = new SearchUnitFullParams.SearchUnitFullParameter();

    @Override
    public EnumRequestType getEnumType() {
        FlashChange flashChange = this.$flashChange;
        // A set $flashChange hook takes over through _access$dispatch; otherwise the theme search
        // type is returned.
        return flashChange != null ? (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.SearchVillaByVillaChannelTheme;
    }
}
