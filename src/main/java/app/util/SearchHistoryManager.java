/*
 * Keeps a city's recent keyword searches, at most five, as a JSON list in the search_history_type
 * preferences file. The key joins "search_history_key", then "0_" for a local city or "1_"
 * otherwise, then the city id. Destination searches skip this list and go to the history table of
 * CityDatabaseService instead. saveSearchHistory reads the list through getSearchHistory, merges
 * the new item in updateHistoryList, sorts it by the entities' natural order and writes it back
 * with PrefUtils.putObject.
 */
package app.util;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.SearchHistoryEntity;

import database.CityDatabaseService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchHistoryManager {
    private CityDatabaseService historyDatabase = CityDatabaseService.getInstance(SyveRoApplication.getInstance());

    /**
     * A blank label returns null, which putObject stores as an empty string, so the city's list
     * then reads back as null.
     */
    private List<SearchHistoryEntity> updateHistoryList(int cityId, KeywordSearchItem item, boolean isLocalCity) {
        List<SearchHistoryEntity> searchHistoryList;
        CityDatabaseService historyDatabase = CityDatabaseService.getInstance(SyveRoApplication.getInstance());
        if (item == null || item.label == null || item.label.trim().length() == 0) {
            return null;
        }
        List<SearchHistoryEntity> searchHistory = getSearchHistory(cityId, isLocalCity);
        if (searchHistory == null) {
            searchHistoryList = new ArrayList<>();
        } else {
            searchHistoryList = searchHistory;
        }
        for (SearchHistoryEntity entity : searchHistoryList) {
            // A repeat with the same non-empty value, type and ww only refreshes its time, city
            // and label, so no duplicate is added; an empty value never matches.
            if (!TextUtils.isEmpty(item.value) && item.value.equals(entity.value) && item.type == entity.type && item.ww == entity.ww) {
                entity.searchTime = System.currentTimeMillis();
                entity.cityId = cityId;
                entity.label = item.label;
                Collections.sort(searchHistoryList);
                return searchHistoryList;
            }
        }
        // When the list is full, the new search replaces whatever sits at index 4 after the last
        // sort, and only when the city is found; otherwise the new search is dropped.
        if (searchHistoryList.size() >= 5) {
            SearchHistoryEntity searchHistoryEntity = new SearchHistoryEntity(item);
            searchHistoryEntity.searchTime = System.currentTimeMillis();
            searchHistoryEntity.cityId = cityId;
            CityModel cityModel = historyDatabase.queryCity(cityId, isLocalCity);
            if (cityModel != null) {
                searchHistoryEntity.cityName = cityModel.getName();
                searchHistoryList.set(4, searchHistoryEntity);
            }
        } else {
            SearchHistoryEntity newEntity = new SearchHistoryEntity(item);
            newEntity.searchTime = System.currentTimeMillis();
            newEntity.cityId = cityId;
            CityModel cityModel = historyDatabase.queryCity(cityId, isLocalCity);
            if (cityModel != null) {
                newEntity.cityName = cityModel.getName();
            }
            searchHistoryList.add(newEntity);
        }
        Collections.sort(searchHistoryList);
        return searchHistoryList;
    }

    /**
     * item must not be null, because it is read before any check.
     */
    public void saveSearchHistory(int cityId, KeywordSearchItem item, boolean isLocalCity) {
        // Both sides test the same conditionType, so this holds for any destination item whatever
        // its ww value.
        if (item.ww && item.conditionType == EnumSearchLabelType.DESTINATION.getValue() ||
                !item.ww && item.conditionType == EnumSearchLabelType.DESTINATION.getValue()) {

            // Existing rows for this destination id and name are removed before the item is saved
            // with the current time.
            if (historyDatabase.isHistoryExist(item.desId, isLocalCity ? 1 : 0)) {
                historyDatabase.removeHistory(String.valueOf(item.desId));
            }
            historyDatabase.removeDestinationByName(item.desName);
            historyDatabase.saveHistoryItem(item, System.currentTimeMillis());
            return;
        }

        PrefUtils.putObject("search_history_type",
                "search_history_key" + (isLocalCity ? "0_" : "1_") + cityId,
                updateHistoryList(cityId, item, isLocalCity));
    }


    /** Forgets the searches kept for a city. */
    public void clearSearchHistory(int cityId, boolean isLocalCity) {
        PrefUtils.remove("search_history_type", "search_history_key" + (isLocalCity ? "0_" : "1_") + cityId);
    }

    /**
     * Returns null when nothing is stored for the city or an empty string was stored.
     */
    public List<SearchHistoryEntity> getSearchHistory(int cityId, boolean isLocalCity) {
        List<SearchHistoryEntity> searchHistoryList = PrefUtils.getObject("search_history_type",
                "search_history_key" + (isLocalCity ? "0_" : "1_") + cityId,
                new TypeToken<List<SearchHistoryEntity>>() {
                }.getType());

        // 如果列表不为空且包含超过5条数据，则删除多余的数据
        if (searchHistoryList != null && searchHistoryList.size() > 5) {
            // Walks from the end down to index 5 and keeps the first five, so a list of 7 loses
            // index 6 and then index 5.
            for (int i = searchHistoryList.size() - 1; i >= 5; i--) {
                searchHistoryList.remove(i);
            }
        }

        // 返回处理后的搜索历史
        return searchHistoryList;
    }

}
