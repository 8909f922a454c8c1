package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * Payload carrying one Notice and one PromotionNotification together, as plain public fields with
 * no logic.
 */
public class GetNoticeAndPromotionNotificationContent {

	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 1936878635137665734L;
	public Notice notice;
	public PromotionNotification PromotionNotification;
}
