/*
 * Extends the shared response type with one field, content, typed CheckGiftcardContent; nothing
 * else is added.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.CheckGiftcardContent;

public class CheckGiftcardResponse extends response {

	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -94864988747943606L;

	public CheckGiftcardContent content;
}
