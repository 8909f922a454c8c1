package com.syvero.house.publish.post.m.en;

/**
 * Whether a house's map position may still be changed (the location model's allowChange).
 */
public enum EnumHouseMapChange {
    NotAllow(0);

    private final int type;

    EnumHouseMapChange(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
