/*
 * Lists three consumer states: free, waiting and busy.
 */
package com.syvero.hotel.base;

import com.syvero.flash.core.runtime.FlashChange;

public enum TargetConsumerEnum {
    FREE,

    WAIT,

    BUSY;

    public static transient volatile FlashChange $flashChange;
}
