/*
 * Response for the theme list call: content holds the parsed payload, while getContent returns the
 * response object itself.
 */
package com.syvero.hotel.business.villa.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class GetVillaChannelThemeListResponse extends AbsSyveRoResponse<GetVillaChannelThemeListResponse> implements Serializable{
	
	public VillaChannelThemeListContent content;
	
	@Override
	public Object getContent() {
		return  this;
	}
}
