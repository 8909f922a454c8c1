package com.syvero.lib.model;

/** Posted when a login finishes; type 1 tells a waiting house-detail or booking screen to go on. */
public class HouseDetailChatEventBus {

    private final int type;

    public HouseDetailChatEventBus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
