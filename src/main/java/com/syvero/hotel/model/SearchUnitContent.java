package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

/**
 * Holds unit search results: a main list and a list of recommended units, each of unitBrief.
 * Several separate int counters sit beside them.
 */
public class SearchUnitContent {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 3627470279273469771L;
    /**
     * None of these counters is derived from or checked against the lists.
     */
    public int count;
    public int instanceCount;
    public List<unitBrief> list;
    public List<unitBrief> recommendUnits;
    public int totalCount;
    public int totalInstanceCount;
    public int totalSweetomeInstanceCount;
}
