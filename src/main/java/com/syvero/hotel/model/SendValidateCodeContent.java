package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * Carries the token string returned when a validation code is sent.
 */
public class SendValidateCodeContent {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -1862759862514812047L;
    public String token;
}
