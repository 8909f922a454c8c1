package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

/**
 * Payload holding the prepaid cards offered at payment time, as a plain list with no logic.
 */
public class GetPrepayCardForPayContent {

	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -5716643048964305531L;

	public List<PrepayCardForPay> list;
}
