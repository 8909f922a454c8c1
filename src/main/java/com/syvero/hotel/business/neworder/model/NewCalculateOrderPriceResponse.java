/*
 * Response for the order price calculation. Its content holds the price detail plus the booking
 * rule and promotion entities from OrderFormModel. getContent returns that content object, which
 * exists from construction, unless a FlashChange is installed.
 */
package com.syvero.hotel.business.neworder.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.response.OrderPriceDetailResponse;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

/**
 * @module 下单页-计算价格
 */
public class NewCalculateOrderPriceResponse extends AbsSyveRoResponse {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 470927608602368163L;

    public NewCalculateOrderPriceContent content = new NewCalculateOrderPriceContent();

    @Override
    public Object getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
        }
        return content;
    }

    /**
     * Inner class, so the content object is bound to its response. Its three fields start null
     * until they are filled.
     */
    public class NewCalculateOrderPriceContent {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -388032049733330470L;

        public OrderPriceDetailResponse priceDetail;

        public OrderFormModel.BookingRuleEntity bookingRule;

        public OrderFormModel.PromotionEntity promotion;
    }
}
