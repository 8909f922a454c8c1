package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.orderInfoWW;

public class GetOrderInfoWWResponse extends AbsSyveRoResponse<orderInfoWW> {
	public orderInfoWW content;

	@Override
	public orderInfoWW getContent() {
		return content;
	}
}
