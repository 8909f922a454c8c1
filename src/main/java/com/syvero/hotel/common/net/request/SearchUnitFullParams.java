package com.syvero.hotel.common.net.request;

import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

/** The house search: one page of the houses matching the chosen conditions, optionally with the filter groups. */
public class SearchUnitFullParams extends AbsSyveRoRequestParams {
    public SearchUnitFullParameter parameter = new SearchUnitFullParameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.SearchUnitFull;
    }

    public static class SearchUnitFullParameter {
        public int pageIndex;
        public int pageSize;
        /** Whether the reply carries the location filter groups. */
        public boolean returnGeoConditions;
        /** Whether the reply carries the other filter groups. */
        public boolean returnFilterConditions;
        public List<SearchUnitSelection> conditions;
        /** The link a search opened from a web page came with; null otherwise. */
        public String h5Url;
    }
}
