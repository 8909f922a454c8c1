/*
 * Extends the shared response type with one field, content, typed PrepayCardForPay; nothing else
 * is added.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.PrepayCardForPay;

public class CheckPrepaycardResponse extends response
{

	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 8135156475416428974L;
	public PrepayCardForPay content;
}
