package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.response;

/**
 * Response type that adds a PromotionDetailContent payload to the shared response base; getContent
 * returns the public content field, or the $flashChange dispatch result when that hook is set.
 */
public class GetCMSContentResponse extends response {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 7371568118923925546L;
	public PromotionDetailContent content;

	public PromotionDetailContent getContent() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (PromotionDetailContent) change._access$dispatch("getContent.()Lcom/syvero/hotel/model/PromotionDetailContent;",
					this);
		}
		return content;
	}

}
