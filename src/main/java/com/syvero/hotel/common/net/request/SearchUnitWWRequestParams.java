/*
 * Combines a SearchUnitConditionWW with page size, page index and an H5Url string for the
 * SearchUnitWW request type; the final parameter object is filled in place.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.SearchUnitConditionWW;

public class SearchUnitWWRequestParams extends AbsSyveRoRequestParams {
	
	public class SearchUnitWWParams{
		public SearchUnitConditionWW searchUnitCondition;
		public int pageSize;
		public int pageIndex;
		public String H5Url;
	}

	public final SearchUnitWWParams parameter = new SearchUnitWWParams();

	public EnumRequestType getEnumType() {
		return EnumRequestType.SearchUnitWW;
	}
}
