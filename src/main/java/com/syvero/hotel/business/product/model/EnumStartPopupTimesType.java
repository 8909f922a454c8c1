/*
 * How often a start popup shows: once, once a day or once every n days, coded 0 to 2 and read
 * through getVlaueType.
 */
package com.syvero.hotel.business.product.model;

/** 弹窗的弹出频率. */
public enum EnumStartPopupTimesType {
    Once(0, "只弹一次"),
    OncePerDay(1, "每天一次"),
    OncePerDays(2, "每n天一次");

    private final int value;
    private final String name;

    EnumStartPopupTimesType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getVlaueType() {
        return value;
    }
}
