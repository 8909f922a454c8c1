package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

/**
 * Payload of promotion notifications: a list plus a separate count field that nothing here keeps
 * in step with it.
 */
public class GetPromotionNotificationContent {

	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 3693955935323630108L;
	public int count;
	public List<PromotionNotification> list;

}
