/*
 * Flat geographic response built on BaseResponse. Its data fields sit on the response itself
 * instead of in a nested content object.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.flash.core.runtime.FlashChange;

public class GeoResponse extends BaseResponse {

    public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 7301270266163737769L;

    public int desId;
    public int ww;
    public String name;
    public String py;
    public String desc;
    public String address;

    @Override
    public GeoResponse getContent() {
        if (null != $flashChange)
            return (GeoResponse) $flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/common/net/response/GeoResponse;", this);

		// Returns this, so callers reading getContent get the same object whose desId, name,
		// address and other fields were filled.
		return this;
	}

}
