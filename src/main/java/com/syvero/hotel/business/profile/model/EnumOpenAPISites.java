/*
 * Names sign-in sites, each with a fixed code from getValue. The codes differ from ordinal():
 * ChinaMobile has ordinal 3 but code 1001, so any stored or sent value must come from getValue.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumOpenAPISites {
    QQApp(6),
    SinaWeiBoApp(7),
    WeChatApp(8),
    ChinaMobile(1001);

    public static transient volatile FlashChange $flashChange;

    private int value;

    EnumOpenAPISites(int id) {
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
