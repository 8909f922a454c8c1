/*
 * Gift card kinds coded 0 to 2, each with a Chinese limit description. valueOf(int) maps a code to
 * a constant or null, and getLimitInfo() returns the text for one constant. limitInfo(int) chains
 * the two, so an unknown code yields an empty string instead of failing.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 礼品卡种类
 *
 * @see #getLimitInfo
 * @see #limitInfo
 */
public enum EnumGiftType {
    SingleMulti(0), SingleOnce(1), OrderOnce(2);
    public static transient volatile FlashChange $flashChange;
    private int value;

    private EnumGiftType(int value) {
        this.value = value;
    }

    public int getValue() {
        FlashChange change = $flashChange;
        if ((change != null)) {
            return ((Number) change._access$dispatch("getValue.()I", this)).intValue();
        }

        return value;
    }

    /**
     * 取得指定的礼品卡种类
     */
    public static EnumGiftType valueOf(int value) {
        FlashChange change = $flashChange;
        if ((change != null)) {
            return (EnumGiftType) change._access$dispatch("valueOf.(I)Lcom/syvero/hotel/model/EnumGiftType;", value);
        }

        // There is no fallback constant, so an unmatched code such as 3 returns null.
        for (EnumGiftType giftType : EnumGiftType.values()) {
            if (giftType.getValue() == value)
                return giftType;
        }

        return null;
    }

    /**
     * 返回当前EnumGiftType的限制说明
     */
    public String getLimitInfo() {
        FlashChange change = $flashChange;
        if ((change != null)) {
            return (String) change._access$dispatch("getLimitInfo.()Ljava/lang/String;", this);
        }

        // Starts as "" so that the default branch, reached only if a constant has no case, still
        // returns a non-null string.
        String limitString = "";
        switch (this) {
            case SingleMulti:
                limitString = "无限制";
                break;
            case SingleOnce:
                limitString = "首次使用礼品卡不能使用多张";
                break;
            case OrderOnce:
                limitString = "一张订单只能使用一次的，不能和其他礼品卡共用";
                break;

            default:
                break;
        }

        return limitString;
    }

    /**
     * 返回指定礼品卡类型的限制说明
     */
    public static String limitInfo(int giftTypeValue) {
        FlashChange change = $flashChange;
        if ((change != null)) {
            return (String) change._access$dispatch("limitInfo.(I)Ljava/lang/String;", giftTypeValue);
        }

        EnumGiftType giftType = EnumGiftType.valueOf(giftTypeValue);

        // The null check covers an unmatched code. Code 1 yields SingleOnce's text, while 9 yields
        // null from valueOf and therefore an empty string.
        return giftType == null ? "" : giftType.getLimitInfo();
    }
}
