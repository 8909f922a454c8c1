package unnamed;

import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import java.util.List;

/** A part of the search result screen shown from a search's content: the hot filters and the result they came with. */
public interface SearchContentListener {

    void onSearchContentLoaded(List<SearchUnitSelection> hotFilters, SearchUnitFullContent fullContent);
}
