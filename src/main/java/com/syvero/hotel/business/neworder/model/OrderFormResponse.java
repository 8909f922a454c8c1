/*
 * Response for the order form, whose content is an OrderFormModel created with the response.
 * getContent returns it with its concrete type, narrowing the base class return, unless a
 * FlashChange supplies the result.
 */
package com.syvero.hotel.business.neworder.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

public class OrderFormResponse extends AbsSyveRoResponse {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4607842060077992077L;

    public OrderFormModel content = new OrderFormModel();

    @Override
    public OrderFormModel getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (OrderFormModel) change._access$dispatch("getContent.()Lcom/syvero/hotel/business/neworder/model/OrderFormModel;",
                    this);
        }
        return content;
    }
}
