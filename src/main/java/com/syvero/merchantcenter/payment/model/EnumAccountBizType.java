package com.syvero.merchantcenter.payment.model;

/** Kinds of settlement account: a company's or a person's (the server's accountBizType values). */
public enum EnumAccountBizType {
    enterpriseType(1),
    personType(2);

    private final int type;

    EnumAccountBizType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
