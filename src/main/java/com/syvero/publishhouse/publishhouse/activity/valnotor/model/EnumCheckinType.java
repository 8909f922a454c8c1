package com.syvero.publishhouse.publishhouse.activity.valnotor.model;

/**
 * How guests get into the house; the IDs are the server's check-in mode values.
 */
public enum EnumCheckinType {
    INTELLIGENT_LOCK(1, "智能门锁"),
    CODE_LOCK(2, "密码锁"),
    KEY_BOX(3, "钥匙盒"),
    PECEPTION(4, "前台接待"),
    OTHER(5, "其他");

    private final int id;
    private final String name;

    EnumCheckinType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The mode with the server's value, or null for an unknown one. */
    public static EnumCheckinType getEnumByType(int id) {
        for (EnumCheckinType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
