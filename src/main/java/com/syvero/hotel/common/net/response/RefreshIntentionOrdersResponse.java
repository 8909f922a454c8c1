/*
 * Response whose content is the intention order list itself, which getContent returns as the same
 * reference.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.intention.model.IntentionOrder;

import java.util.List;

public class RefreshIntentionOrdersResponse extends AbsSyveRoResponse<List<IntentionOrder>> {

	List<IntentionOrder> content;

	@Override
	public List<IntentionOrder> getContent() {
		return content;
	}
}
