package com.syvero.order.merchantorder.model;

/**
 * Deposit states of an order as the server sends them (deposit.depositStatus). The screens only
 * tell apart the state where the guest refused the landlord's deduction.
 * The code 4 is assumed (no source in this tree names it); 0 is the "no status" default.
 */
public enum EnumDepositStatus {
    CustomerReject(4);

    private int value;

    EnumDepositStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** True when the server's status code is this state. */
    public boolean equal(int status) {
        return value == status;
    }
}
