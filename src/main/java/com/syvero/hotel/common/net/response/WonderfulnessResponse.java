/*
 * Response for the wonderfulness page. It also implements PortalPage, so it can be passed wherever
 * a portal page is expected.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.PortalPage;
import com.syvero.hotel.model.WonderfulnessContent;

public class WonderfulnessResponse extends AbsSyveRoResponse<WonderfulnessContent> implements PortalPage {
	
	/**
	 *  返回Json解析json后的Object对象 
	 */
	public WonderfulnessContent content;
	
	
	@Override
	public WonderfulnessContent getContent() {
		return content;
	}

}
