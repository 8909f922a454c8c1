/*
 * Holds an orderInfoWW content and a separate float price, which getContent does not return.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.orderInfoWW;

public class CreateOrderFBWWResponse extends AbsSyveRoResponse {
	public orderInfoWW content;
	public float price;
	
	@Override
	public orderInfoWW getContent() {
		return content;
	}

}
