/*
 * Message kinds with fixed integer codes: text, mark as read, mark as delete.
 */
package com.syvero.hotel.business.profile.model;

public enum MsgType {
    Text(0),MarkAsRead(1),MarkAsDelete(2);

    MsgType(int MsgType) {
        this.mValue = MsgType;
    }

    public int getValue() {
        return mValue;
    }

    private int mValue;
}
