package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.worldwide.model.unitDetailAspectWW;

/**
 * Raw AbsSyveRoResponse, so getContent is typed Object and callers cast to unitDetailAspectWW.
 */
public class UnitDetailAspectWWResponse extends AbsSyveRoResponse {

	/**
	 * 返回Json解析json后的Object对象
	 */
	public unitDetailAspectWW content;

	@Override
	public Object getContent() {
		return content;
	}
}
