/*
 * Request parameters for a unit search, reported as SearchUnit. The final parameter object bundles
 * the search condition with pageSize and pageIndex for paging.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.business.product.model.SearchUnitCondition;
import com.syvero.hotel.dal.EnumRequestType;

public class SearchUnitRequestParams extends AbsSyveRoRequestParams {
  public final SearchUnitParams parameter = new SearchUnitParams();

  @Override
  public EnumRequestType getEnumType() {
    return EnumRequestType.SearchUnit;
  }

  public class SearchUnitParams {
    public SearchUnitCondition searchUnitCondition;
    public int pageSize;
    public int pageIndex;
  }
}
