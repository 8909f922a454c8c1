/*
 * The content type declares no fields, so getContent returns either null or an object that carries
 * nothing.
 */
package com.syvero.hotel.common.net.response;

public class CancelOrderWWResponse extends AbsSyveRoResponse<CancelOrderWWResponse.CancelOrderWWContent> {
	public static class CancelOrderWWContent {
		
	}

	public CancelOrderWWContent content;

	@Override
	public CancelOrderWWContent getContent() {
		return content;
	}

}
