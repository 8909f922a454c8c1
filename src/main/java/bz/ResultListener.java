package bz;

import com.android.volley.VolleyError;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;

/** Hears the result of a unit search (search.SearchDispatcher). */
public interface ResultListener {
    void onResult(SearchUnitFullContent content);

    void onError(VolleyError error);
}
