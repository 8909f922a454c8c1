/*
 * Reply whose getContent hands back the SearchOrderNewResponseContent held in content: the orders
 * found.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.order.model.SearchOrderNewResponseContent;

public class SearchOrderNewResponse extends AbsSyveRoResponse<SearchOrderNewResponseContent> {

	SearchOrderNewResponseContent content;

	@Override
	public Object getContent() {
		return content;
	}
}
