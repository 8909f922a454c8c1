/*
 * Carries the result of an order price calculation: a response whose content bundles a price
 * detail and a promotion. The constructor creates the content up front, and getContent hands it
 * back as Object, so callers cast it to OrderCalculateOrderPriceContent. Every accessor, on the
 * response and on the content, consults a FlashChange hook first and touches its field only when
 * that hook is null.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

public class OrderCalculateOrderPriceResponse extends AbsSyveRoResponse {
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4582447434744340845L;
    /**
     * Public, so code can replace or null it directly, bypassing getContent and its hook; the
     * fallback path of getContent then returns whatever is stored here.
     */
    public OrderCalculateOrderPriceContent content;

    public OrderCalculateOrderPriceResponse() {
        this.content = new OrderCalculateOrderPriceContent();
    }

    @Override
    public Object getContent() {
        // Reading the volatile field once into a local keeps the null check and the dispatch on
        // the same reference, even if another thread changes the hook in between.
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
        } else {
            return this.content;
        }
    }

    /**
     * This is a static nested class, so instances are not tied to an enclosing response. The
     * constructor creates one for each response.
     */
    public static class OrderCalculateOrderPriceContent {
        /**
         * This hook is separate from the response's own $flashChange, which it shadows inside this
         * class; setting one does not redirect the other's accessors.
         */
        public transient static volatile FlashChange $flashChange;
        public static final long serialVersionUID = -380441274659999877L;
        private OrderPriceDetailResponse priceDetail;
        private OrderPromotionResponse promotion;

        public OrderPriceDetailResponse getPriceDetail() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (OrderPriceDetailResponse) change._access$dispatch("getPriceDetail.()Lcom/syvero/hotel/business/order/model/response/OrderPriceDetailResponse;", this);
            } else {
                return priceDetail;
            }
        }

        public void setPriceDetail(OrderPriceDetailResponse priceDetail) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setPriceDetail.(Lcom/syvero/hotel/business/order/model/response/OrderPriceDetailResponse;)V", this, priceDetail);
            } else {
                this.priceDetail = priceDetail;
            }
        }

        public OrderPromotionResponse getPromotion() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (OrderPromotionResponse) change._access$dispatch("getPromotion.()Lcom/syvero/hotel/business/order/model/response/OrderPromotionResponse;", this);
            } else {
                return promotion;
            }
        }

        public void setPromotion(OrderPromotionResponse promotion) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setPromotion.(Lcom/syvero/hotel/business/order/model/response/OrderPromotionResponse;)V", this, promotion);
            } else {
                this.promotion = promotion;
            }
        }
    }
}
