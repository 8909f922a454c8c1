package com.syvero.house.publish.post.m.model;

/** The house list's tabs, as the houseActive number the list request and its menus carry. */
public enum EnumHouseTabType {
    SoldOut(0, "已下架"),
    Putaway(1, "已上架"),
    WaitPutaway(2, "待上架");

    private final int value;
    private final String desc;

    EnumHouseTabType(int value, String desc) {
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
