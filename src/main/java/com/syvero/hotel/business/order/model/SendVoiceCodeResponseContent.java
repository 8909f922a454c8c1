/*
 * Holds a single public IsSuccess flag with no methods; the value is set and read directly.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.flash.core.runtime.FlashChange;

public class SendVoiceCodeResponseContent {
    public transient static volatile FlashChange $flashChange;
    
	public static final long serialVersionUID = -3395477836395759844L;
	public boolean IsSuccess;
}
