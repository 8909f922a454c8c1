/*
 * Holds a KaBindingContent in a private field and returns it, typed, from getContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.KaBindingContent;

/**
 * KA 绑定推荐
 */
public class KaBindingResponse extends AbsSyveRoResponse<KaBindingContent>{

	private KaBindingContent content;
	@Override
	public KaBindingContent getContent() {
		return content;
	}

}
