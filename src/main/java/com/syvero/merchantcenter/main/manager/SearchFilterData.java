/*
 * Carries one search session's state: the keyword, fetched houses, available units and the units
 * picked, at ten results per page.
 */
package com.syvero.merchantcenter.main.manager;

import com.syvero.merchantcenter.main.model.SearchHouseItemVoInfo;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterData {
    public static final long serialVersionUID = -2788829584136973014L;
    public final int pageSize = 10;

    /**
     * 搜索的关键字
     */
    private String keyword = "";

    public List<SearchHouseItemVoInfo> houses = new ArrayList<>();

    public List<SearchUnitSelection> units = new ArrayList<>();

    /**
     * Unlike the two lists above, this stays null until assigned, so getSelectedUnits may return
     * null.
     */
    public List<SearchUnitSelection> selectedUnits;

    public List<SearchUnitSelection> getSelectedUnits() {
        return selectedUnits;
    }
}
