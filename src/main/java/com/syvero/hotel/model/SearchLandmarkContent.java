package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

/**
 * Returns landmark search results as a list of FilterAreaModel entries plus an int count.
 */
public class SearchLandmarkContent {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 232205415916151498L;
    /**
     * Kept separately from the list, so nothing here makes it equal to list.size().
     */
    public int count;
    public List<FilterAreaModel> list;
}
