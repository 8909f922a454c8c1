/*
 * Client platforms for chat, each with a fixed integer code returned by getValue.
 */
package com.syvero.hotel.business.profile.model;

public enum ChatSource {
    iOS(1),Android(2),H5(3),Web(4);

    ChatSource(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    private int mValue;
}
