package com.syvero.project.modle;

/**
 * Audit state of a guest's review as the merchant side gets it (Comment.commentStatus); 3 is a
 * review the audit blocked, as the order screens read it.
 */
public enum EnumCommentStatus {
    Deny(3);

    private final int value;

    EnumCommentStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
