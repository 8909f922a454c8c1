/*
 * Declares no instance fields, so it carries only its two static members.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public class BindGiftCardContent {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4122893307190773609L;
}
