/*
 * Plain holder that pairs a number string with a password string and has no behaviour.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public class NumberPasswordPair {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 8373958479724102594L;
    public String number;
    public String pwd;
}
