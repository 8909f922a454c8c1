/*
 * Plain holder pairing a value string with a token string, both null until set.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;

public class Code {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3018008353341091810L;
    public String value;
    public String token;

}
