/*
 * Serializable layout of a filter group: display type, default line count, items per line and a
 * raw icon list.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

public class FilterSettingGroupStyle implements Serializable {
    public int displayType;

    public int defaultLineCount;
    public int displayCountInline;
    public List itemIconList;

}
