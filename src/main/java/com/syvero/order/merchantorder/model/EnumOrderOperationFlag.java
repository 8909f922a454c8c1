package com.syvero.order.merchantorder.model;

/** What the merchant may do with an order now (enumOperationFlag); 0 = nothing. The code 1 is assumed. */
public enum EnumOrderOperationFlag {
    ConfirmOrRefuse(1);

    private final int value;

    EnumOrderOperationFlag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
