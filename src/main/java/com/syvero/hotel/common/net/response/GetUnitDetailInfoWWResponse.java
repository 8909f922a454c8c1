/*
 * Keeps a unitDetailWW inside a content object and returns that whole object from getContent, so
 * callers read unitDetail from it.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.unitDetailWW;

public class GetUnitDetailInfoWWResponse extends AbsSyveRoResponse<GetUnitDetailInfoWWResponse.GetUnitDetailInfoWWContent> {


	public class GetUnitDetailInfoWWContent {
		public unitDetailWW unitDetail;
	}

	public GetUnitDetailInfoWWContent content;

	@Override
	public Object getContent() {
		return content;
	}
}
