package com.syvero.novasdk.model;

/** content_type of an IM message (1 text, 2 image, 3 voice, 4 position, 5 custom; 0 a local system line). */
public enum MsgContentType {
    SYSTEM_MSG(0),
    TEXT(1),
    IMAGE(2),
    VOICE(3),
    POSITION(4),
    EXTEND_MSG(5);

    private final int value;

    MsgContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
