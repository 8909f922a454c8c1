package unnamed;

import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import java.util.List;

/** Told when the search conditions change, with the result they came from. */
public interface SearchFilterListener {

    void onFilterChanged(List<SearchUnitSelection> newSelections, SearchUnitFullContent source);
}
