package com.syvero.project.modle;

/** State of the merchant's reply to a review (Comment.replyStatus); 0 is no reply yet. */
public enum EnumReplyStatus {
    Submit(1);

    private final int value;

    EnumReplyStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
