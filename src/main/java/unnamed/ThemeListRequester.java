/*
 * requestVillaListByTheme copies the caller's selections, adds the theme as a villa condition when
 * none is present, and posts the parameters as a TJPostRequest registered with NetRequestCanceller
 * under the tag and appStats.
 */
package unnamed;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.villa.model.SearchUnitFullParamsForVillaByTheme;
import com.syvero.hotel.business.villa.model.VillaChannelVillaListResponse;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.dal.TJPostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for one page of the villas of a villa-channel theme: the screen's conditions plus the theme (a villa
 * condition), the filter groups only with the first (default) search. The whole reply (errorCode and content)
 * goes to the listener.
 */
public class ThemeListRequester {
    private static final ThemeListRequester INSTANCE = new ThemeListRequester();

    public static ThemeListRequester getInstance() {
        return INSTANCE;
    }

    public void requestVillaListByTheme(int pageIndex, int pageSize, boolean isDefault, List<SearchUnitSelection> selections,
                                        ResponseListener<VillaChannelVillaListResponse> listener, Response.ErrorListener errorListener,
                                        Object tag, int themeId, String appStats) {
        SearchUnitFullParamsForVillaByTheme params = new SearchUnitFullParamsForVillaByTheme();
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = pageSize;
        // Only isDefault decides whether filter groups come back, so later pages can pass false.
        params.parameter.returnFilterConditions = isDefault;
        // A new list leaves the caller's selections untouched, and a null selections list becomes
        // an empty one.
        List<SearchUnitSelection> conditions = new ArrayList<>();
        if (selections != null) {
            conditions.addAll(selections);
        }
        // When hasSelectionByType finds no VILLA-type condition, the theme is appended: with
        // themeId 12 that is a condition of VILLA type and value "12"; if the caller already chose
        // a villa, themeId is ignored.
        if (!SearchUnitSelection.hasSelectionByType(conditions, EnumSearchLabelType.VILLA.type)) {
            SearchUnitSelection theme = new SearchUnitSelection();
            theme.type = EnumSearchLabelType.VILLA.type;
            theme.value = String.valueOf(themeId);
            conditions.add(theme);
        }
        params.parameter.conditions = conditions;
        // The TypeToken gives the parameters' type for the request body, while the reply is parsed
        // as VillaChannelVillaListResponse; listener must be non-null for getListener.
        TJPostRequest<VillaChannelVillaListResponse> request = new TJPostRequest<>(params.getEnumType(),
                VillaChannelVillaListResponse.class, params, new TypeToken<SearchUnitFullParamsForVillaByTheme>() {
                }.getType(), listener.getListener(), errorListener);
        NetRequestCanceller.addRequest(request, tag, appStats);
    }
}
