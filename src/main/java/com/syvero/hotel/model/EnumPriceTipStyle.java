/*
 * Names price-tip display styles by integer code, with NONE keeping the default look.
 */
package com.syvero.hotel.model;

/**
 * 价格提示样式
 *
 */
public enum EnumPriceTipStyle {

    NONE(0),//空值 原先样式
    ROUND(1),
    RECTANGLE(2);

    private EnumPriceTipStyle(int value) {
        this.value = value;
    }

    private int value;

    public int getValue() {
        return value;
    }

}
