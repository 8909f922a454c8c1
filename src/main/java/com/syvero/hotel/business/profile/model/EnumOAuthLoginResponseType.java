/*
 * Lists the outcomes of an OAuth login, each tied to a fixed integer code that getValue returns.
 * The codes skip 8, so InvalidPassword is 9 and DuplicateBind is 10, and a code cannot be found
 * from a constant's position in the list.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumOAuthLoginResponseType {
    Unknown(0),
    LoginSuccess(1),
    LoginFail(2),
    NoAccountBind(3),
    RegisterFail(4),
    NeedPassword(5),
    BindUserFail(6),
    InvalidSMSCode(7),
    InvalidPassword(9),
    DuplicateBind(10);

    public static transient volatile FlashChange $flashChange;

    private int value;

    EnumOAuthLoginResponseType(int id) {
        value = id;
    }

    public int getValue() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getValue.()I", this)).intValue();
        }
        return value;
    }
}
