/*
 * Response carrying CarServicePriceData in its public content field; getContent is typed to that
 * class, so callers need no cast.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.CarServicePriceData;

public class GetCarServicePriceResponse extends AbsSyveRoResponse<CarServicePriceData> {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -6660252276074522535L;

    public CarServicePriceData content;

    @Override
    public CarServicePriceData getContent() {
        // A non-null $flashChange takes over the call and its result is cast to
        // CarServicePriceData; otherwise the field itself is returned.
        FlashChange change = $flashChange;
        if (change != null) {
            return (CarServicePriceData) change._access$dispatch("getContent.()Lcom/syvero/hotel/business/order/model/CarServicePriceData;",
                    this);
        }
        return content;
    }

}
