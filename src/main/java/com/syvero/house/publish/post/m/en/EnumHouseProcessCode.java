package com.syvero.house.publish.post.m.en;

/**
 * The posting stage of a house as the server sends it in processCode: 1 a new house being posted,
 * 2 a posted house being edited.
 */
public enum EnumHouseProcessCode {
    edit(2);

    private final int type;

    EnumHouseProcessCode(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
