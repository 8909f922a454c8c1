/*
 * Maps the int codes that cross the bridge to native pages: each constant holds its code, and
 * valueOf(int) turns a code back into a constant.
 */
package com.syvero.webbridge.jsHandler;

import java.io.Serializable;

import app.value.ValueSource;

public enum EnumBridgedNativePage implements ValueSource, Serializable {
    None(0),
    SendSMS(1);

    private Integer mValue;

    EnumBridgedNativePage(Integer value) {
        setValue(value);

    }

    @Override
    public Integer getValue() {
        return mValue;
    }

    public void setValue(Integer value) {
        this.mValue = value;
    }

    /**
     * Overloads the built-in valueOf(String); 1 gives SendSMS, and any other int, including 0 or
     * an unknown code such as 7, falls back to None.
     */
    public static EnumBridgedNativePage valueOf(int action) {
        EnumBridgedNativePage result = None;
        switch (action) {
            case 1:
                result = SendSMS;
                break;
        }
        return result;
    }
}
