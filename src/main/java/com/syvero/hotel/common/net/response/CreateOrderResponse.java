/*
 * Wraps the createOrderContent returned when an order is created. getContent returns the public
 * content field unless a FlashChange dispatcher is set.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.createOrderContent;

public class CreateOrderResponse extends AbsSyveRoResponse<createOrderContent>{

	public static final long serialVersionUID = -1850445883367942941L;
    public static transient volatile FlashChange $flashChange;
    
	public createOrderContent content;
    
    public createOrderContent getContent() {
        // A non-null dispatcher takes the call, keyed by this method's descriptor, and its Object
        // result is cast back to createOrderContent.
        if (null != $flashChange)
            return (createOrderContent) $flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/model/createOrderContent;", this);
        return content;
    }
}
