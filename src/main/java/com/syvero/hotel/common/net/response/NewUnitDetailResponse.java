/*
 * Response whose getContent unwraps one level and returns the unit detail inside the content
 * holder rather than the holder itself.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.product.model.UnitDetailModel;

import java.io.Serializable;

public class NewUnitDetailResponse extends AbsSyveRoResponse<UnitDetailModel> implements Serializable {
	
	public UnitDetailResponseParsing content;

	@Override
	public UnitDetailModel getContent() {
		// Throws NullPointerException if content was never set.
		return content.unitDetail;
	}
	
	public class UnitDetailResponseParsing {

		public UnitDetailModel unitDetail;

	}
}
