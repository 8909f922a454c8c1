/*
 * Holds a GetUnitPriceRangeWWContent and returns it from getContent unchanged.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.GetUnitPriceRangeWWContent;

public class GetUnitPriceRangeWWResponse extends AbsSyveRoResponse {
	public GetUnitPriceRangeWWContent content;
	@Override
	public Object getContent() {
		return content;
	}

}
