package bz;

import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import java.util.List;

/** Hears the filter selections that came with a search result. */
public interface SelectionListener {
    void onSelection(List<SearchUnitSelection> selectionContent, SearchUnitFullContent fullContent);
}
