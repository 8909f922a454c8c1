/*
 * Enumerates the kinds of calendar cell, each with a fixed int code from 0 to 6 that getType
 * returns, unless a $flashChange dispatcher is installed.
 */
package com.syvero.publishhouse.view.calendar.data;

import com.syvero.flash.core.runtime.FlashChange;

public enum CalendarType {
    DEFAULT(0),
    EMPTY(1),
    HOLIDAY(2),
    MONTH_TAG(3),
    SELECTED(4),
    UNABLE_SELECTED(5),
    HEADER(6);

    public static transient volatile FlashChange $flashChange;
    private int type;

    CalendarType(int type) {
        this.type = type;
    }

    /**
     * While $flashChange is null, this returns the constructor argument, for example 6 for HEADER.
     */
    public int getType() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            Object[] objArr = {this};
            return ((Number) flashChange._access$dispatch("getType.()I", objArr)).intValue();
        } else {
            return this.type;
        }
    }
}
