package com.syvero.hotel.model;

import com.syvero.hotel.business.product.model.KeywordSearchItem;

/** A keyword the user searched, with the city and time of the search; lists sort newest first. */
public class SearchHistoryEntity extends FilterAreaModel implements Comparable<SearchHistoryEntity> {
    public long searchTime;
    public int cityId;
    public String cityName;

    public SearchHistoryEntity() {
    }

    public SearchHistoryEntity(KeywordSearchItem item) {
        super(item);
        if (item instanceof SearchHistoryEntity) {
            SearchHistoryEntity other = (SearchHistoryEntity) item;
            searchTime = other.searchTime;
            cityId = other.cityId;
            cityName = other.cityName;
        }
    }

    public int getId() {
        return id;
    }

    @Override
    public int compareTo(SearchHistoryEntity other) {
        return Long.compare(other.searchTime, searchTime);
    }
}
