package com.syvero.publishhouse.basedata;

/** The merchant's qualification (credential) types: identity card, passport, business licence. */
public enum EnumQualificationType {
    IdCard(1, "身份证"),
    Passport(2, "护照"),
    Licence(3, "营业执照");

    private final int value;
    private final String desc;

    EnumQualificationType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
