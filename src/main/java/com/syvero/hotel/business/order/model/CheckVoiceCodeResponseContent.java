/*
 * Carries one public IsSuccess flag and no methods; callers read and write the field directly.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.flash.core.runtime.FlashChange;

public class CheckVoiceCodeResponseContent {
    
    public transient static volatile FlashChange $flashChange;
	public static final long serialVersionUID = -839524265607327198L;
	public boolean IsSuccess;
}
