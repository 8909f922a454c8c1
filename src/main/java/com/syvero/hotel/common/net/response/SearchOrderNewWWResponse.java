/*
 * Order search response. getContent is declared to return Object, so callers cast the result to
 * the content type.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.order.model.SearchOrderNewWWResponseContent;

public class SearchOrderNewWWResponse extends AbsSyveRoResponse<SearchOrderNewWWResponseContent> {

	SearchOrderNewWWResponseContent content;

	@Override
	public Object getContent() {
		return content;
	}

}
