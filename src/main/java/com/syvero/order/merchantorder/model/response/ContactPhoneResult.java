/*
 * Serializable response carrying a single contact mobile number string.
 */
package com.syvero.order.merchantorder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class ContactPhoneResult
        implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public String linkMobile;
    public static final long serialVersionUID = 666518513226369120L;
}
