/*
 * Carries two float results, consumption and integration, with no behavior.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public class CheckAuthenticodeContent {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4670548172899924465L;
    public float consumption;
    public float integration;
}
