/*
 * Serializable search result page: unit briefs, total count, hot filters, and toast and top tip
 * texts.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class SearchUnitContentWW implements Serializable {
    public List<unitBrief> list;
    public int totalCount;
    public List<ModelWW> hotFilters;
    public String toastMessage;
    public String topTip;

}
