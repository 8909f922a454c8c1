package unnamed;

import com.android.volley.VolleyError;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;

/** Told a page of search results, or the error of the search. */
public interface SearchCallback {

    void onSearchDataLoaded(SearchUnitFullContent content);

    void onLoadError(VolleyError error);
}
