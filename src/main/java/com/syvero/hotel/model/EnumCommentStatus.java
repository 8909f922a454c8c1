/*
 * Comment states with int codes 0 to 2, where valueOf(int) turns a code back into a constant.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumCommentStatus {
    None(0),//无
    WaitCommented(1),//等待点评
    Commented(2);//已点评
    public static transient volatile FlashChange $flashChange;

    private int value;

    private EnumCommentStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        FlashChange change = $flashChange;
        if ((change != null)) {
            return ((Number) change._access$dispatch("getValue.()I", this)).intValue();
        }

        return value;
    }

    /**
     * 取得指定的点评状态
     */
    public static EnumCommentStatus valueOf(int value) {
        FlashChange change = $flashChange;
        if ((change != null)) {
            // When set, $flashChange performs the lookup, and its result is cast and returned.
            return (EnumCommentStatus) change._access$dispatch("valueOf.(I)Lcom/syvero/hotel/model/EnumCommentStatus;", value);
        }

        // Loops through values() comparing getValue(), which also checks $flashChange. Any
        // unmatched code, such as 7, yields None rather than null, so callers need no null check.
        for (EnumCommentStatus commentStatus : EnumCommentStatus.values()) {
            if (commentStatus.getValue() == value)
                return commentStatus;
        }

        return EnumCommentStatus.None;
    }
}
