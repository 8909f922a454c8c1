/*
 * Request wrapper that sends only a publish type, nested under parameter, as in the sample body
 * shown after the class.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class PublishNoDataRequest extends AbsSyveRoRequestParams {
  public class Params  {
	public static final long serialVersionUID = -1877505295493431925L;
	public int publishType;

  }

  public static final long serialVersionUID = 6327500498620961221L;

  /**
   * publishType is an int and starts at 0 until set, which matches the sample body.
   */
  public Params parameter = new Params();

  public EnumRequestType getEnumType() {
	return null;
  }
}

//{"parameter":{"publishType":0}}
