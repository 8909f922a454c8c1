/*
 * Holds the order number that identifies which order a channel check applies to.
 */
package com.syvero.pms.response;

import com.syvero.flash.core.runtime.FlashChange;

public class CtripChannelParam {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3152090494876647275L;

    public String orderNumber;
}
