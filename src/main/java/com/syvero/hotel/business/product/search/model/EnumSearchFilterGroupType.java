/*
 * Names the groups that search conditions are sorted into, each pairing a numeric type code with a
 * Chinese display label.
 */
package com.syvero.hotel.business.product.search.model;

/** Groups of the search conditions. */
public enum EnumSearchFilterGroupType {
    None(0, "无"), Filter(1, "筛选"), Geo(2, "位置"), Price(3, "价格"), Sort(4, "排序");

    public int type;
    public String label;

    EnumSearchFilterGroupType(int type, String label) {
        this.type = type;
        this.label = label;
    }
}
