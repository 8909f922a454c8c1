/*
 * Holds one boolean result, which is true when the checked order belongs to the Ctrip channel.
 */
package com.syvero.pms.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class CtripChannelResponse implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -9078676705530804240L;

    public boolean ctripChannel;
}
