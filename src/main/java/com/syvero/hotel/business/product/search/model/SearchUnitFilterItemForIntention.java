/*
 * Filter item for intention search that adds a latitude and a longitude to the fields it inherits
 * from SearchUnitSelection, with a static helper that builds a field-by-field copy.
 */
package com.syvero.hotel.business.product.search.model;

import com.syvero.flash.core.runtime.FlashChange;

public class SearchUnitFilterItemForIntention extends SearchUnitSelection {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2796668968990838449L;

    public double latitude;

    public double longitude;

    /**
     * 用于复制过滤条件。
     */
    public static SearchUnitFilterItemForIntention copyUnitFilterItem(SearchUnitFilterItemForIntention item) {
        // When $flashChange holds a FlashChange, the call goes to its _access$dispatch and the
        // copy below is skipped.
        FlashChange change = $flashChange;
        if (change != null) {
            return (SearchUnitFilterItemForIntention) change._access$dispatch("copyUnitFilterItem.(Lcom/syvero/hotel/business/product/search/model/SearchUnitFilterItemForIntention;)Lcom/syvero/hotel/business/product/search/model/SearchUnitFilterItemForIntention;", item);
        }

        SearchUnitFilterItemForIntention newItem = new SearchUnitFilterItemForIntention();
        // A null source yields a new, unfilled item rather than null.
        if (item == null) {
            return newItem;
        }
        // Plain assignment shares any referenced objects with the source, and any field not listed
        // here keeps its default value in the copy.
        newItem.gType = item.gType;
        newItem.isNew = item.isNew;
        newItem.isSelected = item.isSelected;
        newItem.label = item.label;
        newItem.type = item.type;
        newItem.value = item.value;
        newItem.latitude = item.latitude;
        newItem.longitude = item.longitude;
        return newItem;
    }

}
