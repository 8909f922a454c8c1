/*
 * Two constants, Next and Save, carrying no values of their own.
 */
package com.syvero.publishhouse.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumSaveEntrance {
    Next,
    Save;
    public static transient volatile FlashChange $flashChange;
}
