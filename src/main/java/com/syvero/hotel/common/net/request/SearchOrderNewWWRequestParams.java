/*
 * Holds the SearchOrderNewWW request values: search type, page size, page index and the
 * onlyWaitPay flag, all set on the final parameter object.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class SearchOrderNewWWRequestParams extends AbsSyveRoRequestParams {
	
	public class Params{
		public int searchType;
		public int pageSize;
		public int pageIndex;
		public boolean onlyWaitPay;
	}

	public final Params parameter = new Params();

	public EnumRequestType getEnumType() {
		return EnumRequestType.SearchOrderNewWW;
	}
}
