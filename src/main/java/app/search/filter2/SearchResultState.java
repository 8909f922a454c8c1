/*
 * Holds filter bar state in one eagerly created, process-wide instance: the bar type, the selected
 * first- and second-level adapters, the tab index and the sort index. The int fields start at 0
 * until reset sets them to -1. Location clearing acts on the selections in SearchConditionHolder,
 * not on this object.
 */
package app.search.filter2;

import app.search.SearchConditionHolder;

import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.product.search_b.searchResult.adapter.FilterGroupAdapter;
import com.syvero.hotel.business.product.search_b.searchResult.adapter.FilterableItemAdapter;

/**
 * 用于存放与过滤有关的各种状态
 */
public class SearchResultState {
    private static SearchResultState instance = new SearchResultState();

    /**
     * 当前过滤栏的类型
     */
    private int filterType;

    /**
     * 选中的一级过滤项适配器
     */
    private FilterGroupAdapter primaryAdapter;

    /**
     * 当前一级过滤项的索引
     */
    private int tabIndex;

    /**
     * 选中的二级过滤项适配器
     */
    private FilterableItemAdapter secondaryAdapter;

    /**
     * 当前的排序索引
     */
    private int sortIndex;

    private SearchResultState() {
    }

    public static SearchResultState getInstance() {
        return instance;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public FilterGroupAdapter getPrimaryAdapter() {
        return primaryAdapter;
    }

    public void setPrimaryAdapter(FilterGroupAdapter primaryAdapter) {
        this.primaryAdapter = primaryAdapter;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public FilterableItemAdapter getSecondaryAdapter() {
        return secondaryAdapter;
    }

    public void setSecondaryAdapter(FilterableItemAdapter secondaryAdapter) {
        this.secondaryAdapter = secondaryAdapter;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    /**
     * Only the three indexes go back to -1; the adapter references stay as they were.
     */
    public void reset() {
        filterType = -1;
        tabIndex = -1;
        sortIndex = -1;
    }

    /**
     * 判断关键词是不是地标性关键词
     */
    public boolean isLandmarkItem(KeywordSearchItem keywordSearchItem) {
        // A null item is never a landmark; otherwise either the item's own flag or its condition
        // type can make it one.
        if (keywordSearchItem != null && keywordSearchItem.isLandmark) {
            return true;
        }
        return keywordSearchItem != null && KeywordSearchItem.isKeyWordLandMark(keywordSearchItem.conditionType);
    }

    public void clearLocationSelection() {
        // Removes every LOCATION-type selection from the shared selection list in
        // SearchConditionHolder.
        SearchUnitSelection.clearSelectionByType(SearchConditionHolder.getInstance().getSelections(), EnumSearchLabelType.LOCATION.type);
    }
}
