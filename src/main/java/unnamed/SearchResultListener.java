package unnamed;

import com.syvero.hotel.model.FilterModelWW;
import com.syvero.hotel.model.ModelWW;
import com.syvero.hotel.model.unitBrief;

import java.util.List;

/** Told by {@link SearchResultWWController} what its overseas search and filter requests brought; mark is the page index. */
public interface SearchResultListener {

    void onUnitListResponse(int mark, List<unitBrief> unitList, boolean hasMore);

    void onRequestError(BaseController.IntentionErrorType errorType, String message);

    void onUnitListError(int mark, BaseController.IntentionErrorType errorType, String message);

    void onFilterResponse(int resId, FilterModelWW model);

    void onTipsResponse(int resId, String topTips, String tips);

    void onHotFiltersResponse(int resId, List<ModelWW> hotFilters);
}
