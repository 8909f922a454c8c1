/*
 * Labelled node of a filter tree for intention search: it holds filter items and child groups of
 * its own type, and it can stand wherever a FilterableItem is accepted.
 */
package com.syvero.hotel.business.product.search.model;

import com.syvero.flash.core.runtime.FlashChange;

import com.syvero.hotel.business.product.model.SearchUnitFullContent.FilterableItem;

import java.io.Serializable;
import java.util.List;

public class SearchUnitFilterGroupForIntention implements FilterableItem, Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1142943318774803413L;
    public String label;
    public List<SearchUnitFilterItemForIntention> filters;
    public List<SearchUnitFilterGroupForIntention> subGroups;
}
