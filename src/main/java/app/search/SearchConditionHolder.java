package app.search;

import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.model.CityModel;

import java.util.ArrayList;
import java.util.List;

import searchview.SearchContext;

/**
 * The search conditions shared by the search screens: city, keyword and the chosen selections
 * (filters, location, dates). A change of keyword or selections is passed on to the screen set
 * as search context, which refreshes its city and filter bar.
 */
public class SearchConditionHolder {

    /** The hint shown in the search box when no keyword is set. */
    public static String defaultText = "";

    private static final SearchConditionHolder INSTANCE = new SearchConditionHolder();

    private CityModel city;
    private KeywordSearchItem keywordItem;
    private List<SearchUnitSelection> selections = new ArrayList<>();
    private boolean nearbySearch;
    private SearchContext searchContext;

    public static SearchConditionHolder getInstance() {
        return INSTANCE;
    }

    public CityModel getCity() {
        return city;
    }

    public void setCity(CityModel city) {
        this.city = city;
    }

    public KeywordSearchItem getKeywordItem() {
        return keywordItem;
    }

    public KeywordSearchItem getKeywordSearchItem() {
        return keywordItem;
    }

    public void setKeywordItem(KeywordSearchItem keywordItem) {
        this.keywordItem = keywordItem;
    }

    public List<SearchUnitSelection> getSelections() {
        return selections;
    }

    public void setSelections(List<SearchUnitSelection> selections) {
        this.selections = selections != null ? selections : new ArrayList<SearchUnitSelection>();
    }

    public void setNearbySearch(boolean nearbySearch) {
        this.nearbySearch = nearbySearch;
    }

    public void setSearchContext(SearchContext searchContext) {
        this.searchContext = searchContext;
    }

    /** The selection that names the searched place: the first geo selection of the list. */
    public SearchUnitSelection getTitleSelection(List<SearchUnitSelection> selectionList) {
        return SearchFilterState.getInstance().findFirstGeoSelection(selectionList);
    }

    /** The place selection of the current conditions. */
    public SearchUnitSelection getSearchUnitSelection() {
        return getTitleSelection(selections);
    }

    public void onKeywordChanged() {
        if (searchContext != null) {
            searchContext.refreshCurrentCity();
        }
    }

    public void onSelectionChanged() {
        if (searchContext != null) {
            searchContext.refreshFilterBar();
        }
    }
}
