/*
 * Serializable payload of a villa channel list. It holds the unit briefs with totalUnitCount, the
 * filter groups and selected conditions, the cities and a top banner. It reaches callers as the
 * content field of VillaChannelVillaListResponse, and its public fields are read directly.
 */
package com.syvero.hotel.business.villa.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.CityViewModel;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.model.unitBrief;

import java.io.Serializable;
import java.util.List;

public class VillaChannelVillaListContent implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1073165784407004725L;
    public List<SearchUnitFilterGroup> allConditions;
    public List<CityViewModel> cities;
    public List<SearchUnitSelection> conditions;
    public VillaThemeListBanner topBanner;
    public int totalUnitCount;
    public List<unitBrief> units;
}
