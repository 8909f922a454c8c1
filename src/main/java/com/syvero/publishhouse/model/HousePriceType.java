package com.syvero.publishhouse.model;

/**
 * The price-date type of a calendar day (CalendarInventoryVo's priceDateType): the price guidance
 * differs for workdays, weekends and holidays.
 */
public enum HousePriceType {
    WORKDAY(1),
    WEEKEND(2),
    HOLIDAY(3);

    private final int value;

    HousePriceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
