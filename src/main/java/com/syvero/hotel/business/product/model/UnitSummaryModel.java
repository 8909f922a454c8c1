/*
 * Serializable text fragment with a bold flag and a type string. Bold defaults to false and both
 * strings to null.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class UnitSummaryModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5490851351938202821L;
    public boolean bold;
    public String text;
    public String textType;
}
