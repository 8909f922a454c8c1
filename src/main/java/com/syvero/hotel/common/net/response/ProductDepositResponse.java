/*
 * Response for product deposit information, carrying a HouseCancelTextModel in a private field.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.HouseCancelTextModel;

public class ProductDepositResponse extends AbsSyveRoResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6412887570534156438L;

    private HouseCancelTextModel content;

    @Override
    public HouseCancelTextModel getContent() {
        // When the static FlashChange is set, it handles the call and the result is cast.
        // Otherwise the private content is returned, which is null if nothing filled it.
        if (null != $flashChange)
            return (HouseCancelTextModel) $flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/business/product/model/HouseCancelTextModel;", this);

		return content;
	}
	
}
