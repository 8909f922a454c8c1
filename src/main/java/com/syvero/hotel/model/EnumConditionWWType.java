/*
 * Lists worldwide search filter kinds, each with an integer code, a short type key and a Chinese
 * display label. valueOf(int) scans the constants and returns None when no code matches. Because
 * of this, toString(int) never meets null and returns None's empty label for unknown codes; for
 * example, toString(9) gives "".
 */
package com.syvero.hotel.model;

/**
 * 国际筛选条件类型枚举
 */
public enum EnumConditionWWType {
    None(-1, "", ""), //
    Price(0, "j", "价格"), //
    HouseType(1, "h", "房型"), //
    Facility(2, "f", "配套"), //
    RoomType(3, "b", "户型"), //
    Pick(4, "p", "细选"), //
    Location(5, "lm", "位置"), //
    LandmarkType(6, "lmType", "地标分类"), //
    Unit(7, "u", "房屋"), //
    Destination(8, "r", "目的地");//

    public int value;
    public String type;
    public String typeLabel;

    private EnumConditionWWType(int value, String type, String typeLabel) {
        this.value = value;
        this.type = type;
        this.typeLabel = typeLabel;
    }

    public int getValue() {
        return this.value;
    }

    public static EnumConditionWWType valueOf(int value) {
        for (EnumConditionWWType t : EnumConditionWWType.values()) {
            if (t.getValue() == value) {
                return t;
            }
        }
        return EnumConditionWWType.None;
    }

    public static String toString(int value) {
        return valueOf(value).typeLabel;
    }
}
