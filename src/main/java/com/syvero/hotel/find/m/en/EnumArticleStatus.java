package com.syvero.hotel.find.m.en;

/** The state an article is saved in: a draft of its author, or published (stable). */
public enum EnumArticleStatus {
    draft(0),
    stable(1);

    private final int value;

    EnumArticleStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
