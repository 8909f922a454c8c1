package com.syvero.house.publish.post.m.en;

/**
 * Where a house-posting page was opened from, passed as the "requestTag" extra (0 when absent).
 */
public enum EnumPostHouseRequestTag {
    /** Opened from the house navigation page, which it returns to when done. */
    FORMHOUSENAV(1);

    private final int value;

    EnumPostHouseRequestTag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
