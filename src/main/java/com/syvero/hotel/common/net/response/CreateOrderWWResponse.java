/*
 * Holds the CreateOrderContentWW payload and returns it, typed, from getContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.CreateOrderContentWW;

public class CreateOrderWWResponse extends AbsSyveRoResponse {
	public CreateOrderContentWW content;
	@Override
	public CreateOrderContentWW getContent() {
		return content;
	}

}
