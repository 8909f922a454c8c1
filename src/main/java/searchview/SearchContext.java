package searchview;

import android.content.DialogInterface;

import com.android.volley.VolleyError;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;

/**
 * The screen a search runs for (the map search result page): it gets the search results and is
 * told to refresh its city, filter bar and counts when the search conditions change.
 */
public interface SearchContext {

    void searchMapUnitFullContentSuccess(SearchUnitFullContent unitFullContent);

    void searchMapUnitFullContentFromMapSuccess(SearchUnitFullContent unitFullContent);

    void searchUnitFullError(VolleyError error);

    boolean setShowDistanceType();

    void changeUnitCountTxt(int instanceTotal, int unitCount);

    void refreshCurrentCity();

    void refreshFilterBar();

    void showProgress(boolean hasShadow, DialogInterface.OnDismissListener dismissListener);

    void dismissProgress();
}
