/*
 * Serializable wrapper around one ProductParam, held in product and null until assigned.
 */
package com.syvero.hotel.ctrip.router.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class CalendarParam implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8439968322432143561L;

    public ProductParam product;
}
