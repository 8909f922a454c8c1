/*
 * Extends the shared response type with a single content field typed CaculateAdditionFeeContent;
 * no other members.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.CaculateAdditionFeeContent;

public class CaculateAdditionFeeResponse extends response {

	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -8046426311888946256L;

	public CaculateAdditionFeeContent content;
}
