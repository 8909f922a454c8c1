/*
 * Chat plugin panel kinds with integer codes; getEnumByIndex maps a code back by scanning values()
 * and falls back to None, so an unknown code such as 5 yields None.
 */
package com.syvero.ochatsdk.config;

public enum PluginPanelEnum {
    None(0),
    photo(1);


    private int value;

    PluginPanelEnum(int value) {

        this.value = value;
    }

    public int getValue() {

        return this.value;
    }

    public static PluginPanelEnum getEnumByIndex(int value) {
        for (PluginPanelEnum item : values()) {
            if (value == item.value)
                return item;
        }

        return PluginPanelEnum.None;
    }
}
