package com.syvero.merchantcenter.store.model;

/**
 * Kinds of store-home menu entries, by the server's enumCenterMenuItemType. The ones the home opens
 * in their own way are named; any other value is Other (opened as a web page). MenuSort is the
 * local "sort" entry of the module pages.
 */
public enum EnumStoreHomeModuleType {
    Other(0, 0),
    IgnoredOrder(1, 0),
    OutDatedOrder(2, 0),
    IgnoredsOrder(3, 0),
    MenuSort(-1, 0);

    private final int value;
    private final int icon;

    EnumStoreHomeModuleType(int value, int icon) {
        this.value = value;
        this.icon = icon;
    }

    public int getValue() {
        return value;
    }

    public int getIcon() {
        return icon;
    }

    /** The type of the given value; Other when none matches. */
    public static EnumStoreHomeModuleType getEnum(int value) {
        for (EnumStoreHomeModuleType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Other;
    }
}
