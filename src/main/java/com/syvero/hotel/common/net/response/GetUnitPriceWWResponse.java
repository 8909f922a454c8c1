/*
 * Holds a GetUnitPriceWWContent and returns it, typed, from getContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.GetUnitPriceWWContent;

public class GetUnitPriceWWResponse extends AbsSyveRoResponse {
	public GetUnitPriceWWContent content;
	@Override
	public GetUnitPriceWWContent getContent() {
		return content;
	}

}
