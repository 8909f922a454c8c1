package unnamed;

import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.model.FilterAreaModel;

import java.util.Date;
import java.util.List;

/** Told what a search filter panel (dates, price, area, order, more) picked, or that it closed. */
public interface OnFilterSelectedListener {

    void onCalendarResultBack(Date checkIn, Date checkOut);

    void onPriceFilterResultBack(boolean isClear, List<SearchUnitSelection> selections);

    void onAreaSelectResultBack(boolean isClear, SearchUnitSelection item);

    void onAreaSelectResultBack(FilterAreaModel model);

    void onOrderFilterResultBack(int ordering, String label);

    void onSearchFilterResultBack(boolean isClear, List<SearchUnitSelection> selections);

    void onFilterSelected(FilterAreaModel item);

    void closeFilter();
}
