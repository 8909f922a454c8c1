/*
 * Lists currencies, each with an int code, a Chinese display name and a symbol or letter code.
 * Several constants share "$", so the symbol alone does not identify a currency. valueOf(int) maps
 * a code back to a constant and falls back to None. The constructor goes through the private
 * setters, which, like the getters, forward to $flashChange when it is non-null.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumCurrencyUnit {
    /**
     * None has code 0 and an empty name and letter, and the other codes run from 1 to 22 in
     * declaration order.
     */
    None(0, "", ""), AUD(1, "澳大利亚元", "$"), CAD(2, "加拿大元", "$"), CHF(3, "瑞士法郎", "CHF"), EUR(4, "欧元", "€"), GBP(5, "英镑", "£"), THB(6, "泰铢", "฿"), USD(7, "美元", "$"), CNY(8, "人民币", "¥"), NZD(9, "新西兰元", "$"), ARS(10, "阿根廷比索", "$"), BRL(11, "巴西里尔", "BRL"), COP(12, "哥伦比亚比索", "COP"), HRK(13, "克罗地亚库纳", "HRK"), DKK(14, "丹麦克朗", "DKK"), INR(15, "印度卢比", "INR"), MXN(16, "墨西哥比索", "MXN"), NOK(17, "挪威克朗", "NOK"), ZAR(18, "兰特", "R"), SEK(19, "瑞典克朗", "SEK"), JPY(20, "日元", "JPY"), IDR(21, "印尼卢比（盾）", "IDR"), MYR(22, "马来西亚林吉特", "MYR");
    public static transient volatile FlashChange $flashChange;
    private String Letter;
    private String Name;
    private int value;

    /**
     * While the constants are being constructed, $flashChange still holds its default null,
     * because the constants are initialized first. The setters therefore assign the fields
     * directly.
     */
    private EnumCurrencyUnit(int value, String Name, String letter) {
        this.setLetter(letter);
        this.setName(Name);
        this.setValue(value);
    }

    /**
     * Returns the third constructor argument. For example, it gives "¥" for CNY and "$" for both
     * AUD and USD.
     */
    public String getLetter() {
        FlashChange change = $flashChange;
        if ((change != null)) {
            return (String) change._access$dispatch("getLetter.()Ljava/lang/String;", this);
        }

        return Letter;
    }

    private void setLetter(String letter) {
        FlashChange change = $flashChange;
        if ((change != null)) {
            change._access$dispatch("setLetter.(Ljava/lang/String;)V", this, letter);
            return;
        }

        Letter = letter;
    }

    public String getName() {
        FlashChange change = $flashChange;
        if ((change != null)) {
            return (String) change._access$dispatch("getName.()Ljava/lang/String;", this);
        }

        return Name;
    }

    private void setName(String name) {
        FlashChange change = $flashChange;
        if ((change != null)) {
            change._access$dispatch("setName.(Ljava/lang/String;)V", this, name);
            return;
        }

        Name = name;
    }

    public int getValue() {
        FlashChange change = $flashChange;
        if ((change != null)) {
            return ((Number) change._access$dispatch("getValue.()I", this)).intValue();
        }

        return value;
    }

    private void setValue(int value) {
        FlashChange change = $flashChange;
        if ((change != null)) {
            change._access$dispatch("setValue.(I)V", this, value);
            return;
        }

        this.value = value;
    }

    /**
     * 取得指定的货币单位
     */
    public static EnumCurrencyUnit valueOf(int value) {
        FlashChange change = $flashChange;
        if ((change != null)) {
            return (EnumCurrencyUnit) change._access$dispatch("valueOf.(I)Lcom/syvero/hotel/model/EnumCurrencyUnit;", value);
        }

        // A linear scan over values() comparing getValue(). For example, 8 yields CNY, while 0 or
        // an unknown code such as 99 yields None.
        for (EnumCurrencyUnit unit : EnumCurrencyUnit.values()) {
            if (unit.getValue() == value)
                return unit;
        }

        return EnumCurrencyUnit.None;
    }
}
