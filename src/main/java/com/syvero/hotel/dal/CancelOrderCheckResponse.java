/*
 * Extends the shared response type with a single content field typed CancelOrderCheckContent; no
 * other members.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.CancelOrderCheckContent;

public class CancelOrderCheckResponse extends response {

	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -3366666896450236395L;

	public CancelOrderCheckContent content;
}
