/*
 * Request parameters for one unit's detail: getEnumType reports getUnit, and the final parameter
 * object holds the unitID to fetch.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetUnitDetailRequestParams extends AbsSyveRoRequestParams {
  public final GetUnitDetailParams parameter = new GetUnitDetailParams();

  @Override
  public EnumRequestType getEnumType() {
    return EnumRequestType.getUnit;
  }

  public class GetUnitDetailParams {
    public int unitID;
  }
}
