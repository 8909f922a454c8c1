package app.search;

import android.content.Context;

import com.android.volley.Response;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.google.gson.Gson;
import com.android.volley.VolleyError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.EnumSearchUnitSelectionType;
import com.syvero.hotel.business.product.search.model.EnumSearchFilterGroupType;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.common.net.ItemListCallback;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.SearchRequestManager;
import com.syvero.hotel.common.net.request.SearchUnitFullParams;
import com.syvero.hotel.common.net.response.UnitPricesResponse;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.unitBrief;

import app.calendar.AppConfigManager;
import app.promotion.net.PromotionApi;
import app.util.PrefUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import searchview.SearchContext;
import unnamed.SearchListViewListener;
import unnamed.SearchResultView;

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
    private SearchContext filterChangeListener;

    /** The keyword typed by the user; empty when none. */
    public String searchKeyword = "";
    private String url = "";
    private String defaultKeyword;
    private int sortType;
    private boolean autoSearch;
    private boolean needReload;
    private boolean delaySearch;
    private int pageIndex;
    private SearchUnitSelection locationSelection;
    private SearchUnitFullContent searchResult;
    private List<unitBrief> cachedUnits = new ArrayList<>();
    private boolean fromMap;
    /** Result lists load the next page on their own when scrolled near the end. */
    private boolean autoLoadMore = true;
    private List<SearchUnitSelection> hotFilters = new ArrayList<>();
    private boolean clickTrack;
    private boolean shouldCache;
    private boolean keywordChanged;
    private String from;
    private String cityName;
    private SearchResultView resultView;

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

    /**
     * The result list's presenter: told the searches' results and the condition changes while no
     * other screen (the map) is the search context.
     */
    public void setFilterChangeListener(SearchContext filterChangeListener) {
        this.filterChangeListener = filterChangeListener;
    }

    private SearchContext target() {
        return searchContext != null ? searchContext : filterChangeListener;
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
        SearchContext target = target();
        if (target != null) {
            target.refreshCurrentCity();
        }
    }

    public void onSelectionChanged() {
        SearchContext target = target();
        if (target != null) {
            target.refreshFilterBar();
        }
    }

    public String getKeyword() {
        return searchKeyword;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDefaultKeyword(String defaultKeyword) {
        this.defaultKeyword = defaultKeyword;
        defaultText = defaultKeyword != null ? defaultKeyword : "";
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /** Sorting is on unless the default order (0) is chosen. */
    public boolean isSortEnabled() {
        return sortType != 0;
    }

    public void setAutoSearch(boolean autoSearch) {
        this.autoSearch = autoSearch;
    }

    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }

    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    public void setDelaySearch(boolean delaySearch) {
        this.delaySearch = delaySearch;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /** The page asked last; 0 is a new search. */
    public int getPageIndex() {
        return pageIndex;
    }

    public boolean isNearbySearch() {
        return nearbySearch;
    }

    /** The hot filters of the last result, shown above the list. */
    public void setHotFilters(List<SearchUnitSelection> hotFilters) {
        this.hotFilters = hotFilters != null ? hotFilters : new ArrayList<SearchUnitSelection>();
    }

    /** Whether the next search comes from a tap on a filter (for the statistics). */
    public void setClickTrack(boolean clickTrack) {
        this.clickTrack = clickTrack;
    }

    /** Whether the next result is kept for the next start. */
    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    /** Whether the keyword changed since the last search. */
    public void setKeywordFlag(boolean keywordChanged) {
        this.keywordChanged = keywordChanged;
    }

    /** The page the result list was opened from. */
    public void setFrom(String from) {
        this.from = from;
    }

    /** The name of the searched city, as the result list was opened with it or the search bar changed it. */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    /** The result screen, shown loading while a nearby search waits for the location. */
    public void setSearchResultCallback(SearchResultView resultView) {
        this.resultView = resultView;
    }

    /** The result list's pattern: large pictures (the default) or small rows; kept across starts. */
    public boolean isLargePattern() {
        return PrefUtils.getBoolean("SearchResultPattern", "search_result_pattern", true);
    }

    public void setLargePattern(boolean largePattern) {
        PrefUtils.putBoolean("SearchResultPattern", "search_result_pattern", largePattern);
    }

    /** Asks the prices of the given units for the current stay and hands them to the list. */
    public void requestPrices(Context context, List<unitBrief> units, final SearchListViewListener list) {
        List<Long> unitIds = new ArrayList<>();
        if (units != null) {
            for (unitBrief unit : units) {
                unitIds.add(unit.unitId);
            }
        }
        Date checkIn = getCheckInDate();
        Date checkOut = getCheckOutDate();
        if (unitIds.isEmpty() || checkIn == null || checkOut == null) {
            return;
        }
        PromotionApi.getUnitsPrice(context, unitIds, SyveRoApplication.dateFormat.format(checkIn),
                SyveRoApplication.dateFormat.format(checkOut), new NetCallback<UnitPricesResponse.UnitPricesContent>() {
                    @Override
                    public void onNetSuccess(UnitPricesResponse.UnitPricesContent content, Object tag) {
                        if (content != null && content.items != null) {
                            list.updatePriceModels(content.items);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                    }
                });
    }

    /** Empties the selections in place (the list handed out stays the current one). */
    public void clearFilters() {
        selections.clear();
    }

    /** Searches around the user's location (when known) from the first page. */
    public void searchNearby(Context context) {
        nearbySearch = true;
        if (resultView != null) {
            resultView.showOrHideLoadingView(true);
        }
        if (SyveRoApplication.mLatitude != null && SyveRoApplication.mLongitude != null) {
            SearchUnitSelection.addLocationSelection(selections, SyveRoApplication.mLatitude, SyveRoApplication.mLongitude);
        }
        reloadSearch(context, 0, true, true);
    }

    /** The last search result; null before the first reply or after clear. */
    public SearchUnitFullContent getFullContent() {
        return searchResult;
    }

    /** The units of the pages loaded so far in this search. */
    public List<unitBrief> getCachedUnits() {
        return cachedUnits;
    }

    /** Adds a loaded page's units to the cache. */
    public void cacheUnits(List<unitBrief> units) {
        if (units != null) {
            cachedUnits.addAll(units);
        }
    }

    /** Empties the cache; a new search starts from here. */
    public void clearCachedUnits() {
        cachedUnits.clear();
    }

    public void setSearchResult(SearchUnitFullContent searchResult) {
        this.searchResult = searchResult;
    }

    /**
     * The location filter group of the last result (its first geo group), in the filter panels'
     * model; null without one.
     */
    public SearchUnitFilterGroup getGeoFilterGroup() {
        return getConditionGroup(EnumSearchFilterGroupType.Geo.type);
    }

    /** The filter group of the last result (its first group of type Filter); null without one. */
    public SearchUnitFilterGroup getFilterGroup() {
        return getConditionGroup(EnumSearchFilterGroupType.Filter.type);
    }

    private SearchUnitFilterGroup getConditionGroup(int gType) {
        if (searchResult == null || searchResult.allConditions == null) {
            return null;
        }
        for (SearchUnitFullContent.SearchUnitFilterGroup group : searchResult.allConditions) {
            if (group.gType == gType) {
                Gson gson = new Gson();
                return gson.fromJson(gson.toJson(group), SearchUnitFilterGroup.class);
            }
        }
        return null;
    }

    /** Total number of units of the last result, 0 without one. */
    public int getTotalCount() {
        return searchResult != null ? searchResult.total : 0;
    }

    /** A copy of the selections, for a filter panel to edit until it is confirmed. */
    public List<SearchUnitSelection> getFilterSelections() {
        return new ArrayList<>(selections);
    }

    public void setFilterSelections(List<SearchUnitSelection> selections) {
        setSelections(selections != null ? new ArrayList<>(selections) : null);
    }

    public CityModel getDestination() {
        return city;
    }

    /** The condition type of the keyword item, 0 without one. */
    public int getLabelType() {
        return keywordItem != null ? keywordItem.conditionType : 0;
    }

    public void setLocationSelection(SearchUnitSelection locationSelection) {
        this.locationSelection = locationSelection;
    }

    /** Builds the keyword item for the chosen location selection; the given item when none is set. */
    public KeywordSearchItem createKeywordItem(KeywordSearchItem current) {
        if (locationSelection == null) {
            return current;
        }
        KeywordSearchItem item = new KeywordSearchItem();
        item.label = locationSelection.label;
        item.value = locationSelection.value;
        item.conditionType = locationSelection.type;
        item.gType = locationSelection.gType;
        if (city != null) {
            item.desId = city.getId();
        }
        return item;
    }

    /** Whether the search is run again from the map screen. */
    public void setFromMap(boolean fromMap) {
        this.fromMap = fromMap;
    }

    /** Back to the default order from the first page; the chosen conditions stay. */
    public void resetToDefault() {
        sortType = 0;
        pageIndex = 0;
        SearchUnitSelection.clearSelectionByType(selections, EnumSearchUnitSelectionType.SortType.type);
    }

    /** Sets the destination id condition; 0 drops it. */
    public void setDesId(int desId) {
        if (desId > 0) {
            SearchUnitSelection.addDesIdSelection(selections, desId);
        } else {
            SearchUnitSelection.clearSelectionByType(selections, EnumSearchUnitSelectionType.DesId.type);
        }
    }

    /** The guest count chosen among the conditions; 0 without one. */
    public int getPeopleCount() {
        List<SearchUnitSelection> people = SearchUnitSelection.getSelectionByType(selections, EnumSearchUnitSelectionType.PeopleCount.type);
        if (people == null || people.isEmpty() || people.get(0).value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(people.get(0).value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Chooses the guest count condition in place of any earlier one; null drops it. */
    public void setUnitSelection(SearchUnitSelection selection) {
        SearchUnitSelection.clearSelectionByType(selections, EnumSearchUnitSelectionType.PeopleCount.type);
        if (selection != null) {
            SearchUnitSelection.addSelection(selections, selection);
        }
    }

    /** The stay dates are the guest's, kept with the city by {@link AppConfigManager}. */
    public Date getCheckInDate() {
        return AppConfigManager.getInstance().getCheckInDate();
    }

    public Date getCheckOutDate() {
        return AppConfigManager.getInstance().getCheckOutDate();
    }

    public void setCheckInDate(Date date) {
        AppConfigManager.getInstance().setCheckInDate(date);
    }

    public void setCheckOutDate(Date date) {
        AppConfigManager.getInstance().setCheckOutDate(date);
    }

    /** Keeps the city and the dates for the next start. */
    public void save() {
        AppConfigManager config = AppConfigManager.getInstance();
        if (city != null) {
            config.setCity(city, false);
        }
        config.save();
    }

    /** Drops the keyword, typed or chosen. */
    public void resetKeywordSearch() {
        searchKeyword = "";
        keywordItem = null;
    }

    public void clearSearchState() {
        resetKeywordSearch();
        searchResult = null;
    }

    /** Drops the location and distance conditions and the chosen location. */
    public void clearLocationState() {
        locationSelection = null;
        nearbySearch = false;
        SearchUnitSelection.clearSelectionByType(selections, EnumSearchLabelType.LOCATION.type);
        SearchUnitSelection.clearSelectionByType(selections, EnumSearchLabelType.DISTANCE.type);
    }

    /** Tells the search context that keyword and selections changed. */
    public void notifySelectionsChanged() {
        onKeywordChanged();
        onSelectionChanged();
    }

    public void applyFilterChange() {
        onSelectionChanged();
    }

    /** The page the search was opened from; the tag its requests are queued under. */
    public static String getRequestSource() {
        return INSTANCE.url;
    }

    /** Paging of the next request. */
    public SearchUnitFullParams getRequestParams(Context context) {
        SearchUnitFullParams params = new SearchUnitFullParams();
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = new SearchResultState().pageSize;
        return params;
    }

    /** Statistics string sent with the requests: the default keyword the search was opened with. */
    public String getRequestExtras() {
        return defaultKeyword;
    }

    /**
     * Searches the current selections from the given page; the reply is kept as the full content
     * and handed to the search context (as a result for the map's area), an error likewise.
     */
    public void requestSearch(Context context, int pageIndex) {
        reloadSearch(context, pageIndex, true, true);
    }

    /** Searches again from the given page, asking for the filter groups as told. */
    public void reloadSearch(Context context, int pageIndex, boolean returnGeoConditions, boolean returnFilterConditions) {
        this.pageIndex = pageIndex;
        needReload = false;
        final SearchContext target = target();
        if (target != null) {
            target.showProgress(false, null);
        }
        SearchRequestManager.getInstance().searchUnits(context, returnGeoConditions, returnFilterConditions, selections,
                new ItemListCallback<SearchUnitFullContent>(false) {
                    @Override
                    public void onSuccess(SearchUnitFullContent content) {
                        searchResult = content;
                        if (target != null) {
                            target.dismissProgress();
                            target.searchMapUnitFullContentFromMapSuccess(content);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (target != null) {
                            target.dismissProgress();
                            target.searchUnitFullError(error);
                        }
                    }
                }, getRequestSource(), getRequestParams(context), getRequestExtras());
    }

    /** Searches the current conditions from the first page, through the search context's screen. */
    public void performSearch() {
        if (searchContext instanceof Context) {
            requestSearch((Context) searchContext, 0);
        }
    }

    /** Cancels this holder's requests and lets the search context go. */
    public void release() {
        if (url != null) {
            NetRequestCanceller.cancelAll(url);
        }
        searchContext = null;
    }

    /** Resets every condition and the last result. */
    public void clear() {
        city = null;
        keywordItem = null;
        selections = new ArrayList<>();
        nearbySearch = false;
        searchKeyword = "";
        url = "";
        defaultKeyword = null;
        sortType = 0;
        autoSearch = false;
        needReload = false;
        delaySearch = false;
        pageIndex = 0;
        fromMap = false;
        locationSelection = null;
        searchResult = null;
        cachedUnits = new ArrayList<>();
        hotFilters = new ArrayList<>();
        clickTrack = false;
        shouldCache = false;
        keywordChanged = false;
        from = null;
        cityName = null;
        resultView = null;
    }
}
