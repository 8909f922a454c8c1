/*
 * Describes a group of search conditions as a tree: each group has its own selections, label,
 * group type code and style, and may hold child groups of the same shape.
 */
package com.syvero.hotel.business.product.search.model;

import com.syvero.hotel.business.product.model.SearchUnitFullContent;

import java.io.Serializable;
import java.util.List;

public class SearchUnitFilterGroup implements SearchUnitFullContent.FilterableItem, Serializable {
    public int gType;
    public List<SearchUnitSelection> items;
    public String label;
    public List<SearchUnitFilterGroup> subGroups;
    public com.syvero.hotel.business.product.model.FilterSettingGroupStyle style;

}
