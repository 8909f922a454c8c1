/*
 * Display styles of a filter group, coded 0 to 7 in declaration order; getValue returns the code,
 * and each label string repeats its constant's name.
 */
package com.syvero.hotel.business.product.model;

/** 筛选分组的展示方式. */
public enum EnumConditionGroupDisplayType {
    Title(0, "Title"),
    Font(1, "Font"),
    Icon(2, "Icon"),
    Price(3, "Price"),
    Distance(4, "Distance"),
    Count(5, "Count"),
    GuestCount(6, "GuestCount"),
    Switch(7, "Switch");

    private final int value;
    private final String name;

    EnumConditionGroupDisplayType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }
}
