/*
 * Holds the result of a villa search: the matching unit briefs with a total count, the filter
 * groups on offer and the ones selected, candidate cities, and a top banner. It has no behaviour,
 * so callers fill and read its public fields directly.
 */
package com.syvero.hotel.business.villa.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.CityViewModel;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.model.unitBrief;

import java.util.List;

public class SearchMansionHouse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2799078405726943801L;
    public List<SearchUnitFilterGroup> allConditions;
    public List<CityViewModel> cities;
    public List<SearchUnitSelection> conditions;
    public List<unitBrief> items;
    public VillaThemeListBanner topBanner;
    public int totalCount;
}
