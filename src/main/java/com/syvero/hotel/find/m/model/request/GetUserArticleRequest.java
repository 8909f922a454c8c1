/*
 * Request parameters carrying an article id and a publish type, nested in a Params object held by
 * the public parameter field.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class GetUserArticleRequest extends AbsSyveRoRequestParams {
	
	public static final long serialVersionUID = 8042788409567965085L;

	/**
	 * Params is an inner, non-static class, so each instance belongs to its enclosing request and
	 * is created with it.
	 */
	public class Params  {
		public static final long serialVersionUID = -1177132810216430570L;
		public int articleId;
		public int publishType;
	  }

	  public Params parameter = new Params();

	  public EnumRequestType getEnumType() {
		return null;
	  }
	}
