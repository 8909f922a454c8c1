package com.syvero.project.modle.config;

/**
 * Permissions of a merchant account in its store, as the ids of StoreHomeInfo.permissionSet: 2 lets it chat with
 * guests, 3 manage orders (the ids the IM notice and the IM order list test), SMS send text messages to guests.
 */
public enum EnumPMSPermission {
    Chat(2),
    Order(3),
    SMS(4);

    private final int value;

    EnumPMSPermission(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
