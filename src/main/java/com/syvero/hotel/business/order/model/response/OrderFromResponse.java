/*
 * Carries the order form response: a content object grouping booking rules, house info, insurance,
 * price detail, product info and promotion, each as a separate response model. The response
 * creates its content in the constructor and returns it through getContent as Object. The
 * content's getters and setters all follow one shape: read the content class's own FlashChange
 * hook once, forward to it with a method key when it is set, and otherwise read or write the
 * field. Fields start null.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

public class OrderFromResponse extends AbsSyveRoResponse {
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2413977523769833661L;
    /**
     * Public and reassignable: direct access skips getContent and its hook, and nothing here stops
     * it being set to null.
     */
    public OrderFromContent content;

    public OrderFromResponse() {
        // The content is an inner class, so this creation binds it to this response; elsewhere a
        // content object needs an existing response, as in response.new OrderFromContent().
        this.content = new OrderFromContent();
    }

    @Override
    public Object getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            // When the hook is set, its result is returned instead of the content field, so the
            // two can differ.
            return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
        } else {
            return this.content;
        }
    }

    /**
     * Not static: each instance keeps a hidden reference to the OrderFromResponse it was made
     * with, which keeps that response reachable for as long as the content is.
     */
    public class OrderFromContent {
        /**
         * Shadows the outer class's hook of the same name, so accessors in this class see only
         * this one.
         */
        public transient static volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1703024437250631335L;
        private OrderBookingRuleResponse bookingRule;
        private OrderHouseInfoResponse houseInfo;
        private OrderInsuranceResponse insurance;
        private OrderPriceDetailResponse priceDetail;
        private OrderProductInfoResponse productInfo;
        private OrderPromotionResponse promotion;

        public OrderBookingRuleResponse getBookingRule() {
            FlashChange change = $flashChange;
            // The key is the method name, a dot and its JVM descriptor: no arguments, and a return
            // of OrderBookingRuleResponse named by its full slash-separated path.
            if (change != null) {
                return (OrderBookingRuleResponse) change._access$dispatch("getBookingRule.()Lcom/syvero/hotel/business/order/model/response/OrderBookingRuleResponse;", this);
            } else {
                return bookingRule;
            }
        }

        public void setBookingRule(OrderBookingRuleResponse bookingRule) {
            FlashChange change = $flashChange;
            // With the hook set, the argument goes to the hook and bookingRule is not written
            // here; a later getBookingRule with the hook cleared still returns the old value.
            if (change != null) {
                change._access$dispatch("setBookingRule.(Lcom/syvero/hotel/business/order/model/response/OrderBookingRuleResponse;)V", this, bookingRule);
            } else {
                this.bookingRule = bookingRule;
            }
        }

        public OrderHouseInfoResponse getHouseInfo() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (OrderHouseInfoResponse) change._access$dispatch("getHouseInfo.()Lcom/syvero/hotel/business/order/model/response/OrderHouseInfoResponse;", this);
            } else {
                return houseInfo;
            }
        }

        public void setHouseInfo(OrderHouseInfoResponse houseInfo) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setHouseInfo.(Lcom/syvero/hotel/business/order/model/response/OrderHouseInfoResponse;)V", this, houseInfo);
            } else {
                this.houseInfo = houseInfo;
            }
        }

        public OrderInsuranceResponse getInsurance() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (OrderInsuranceResponse) change._access$dispatch("getInsurance.()Lcom/syvero/hotel/business/order/model/response/OrderInsuranceResponse;", this);
            } else {
                return insurance;
            }
        }

        public void setInsurance(OrderInsuranceResponse insurance) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setInsurance.(Lcom/syvero/hotel/business/order/model/response/OrderInsuranceResponse;)V", this, insurance);
            } else {
                this.insurance = insurance;
            }
        }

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

        public OrderProductInfoResponse getProductInfo() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (OrderProductInfoResponse) change._access$dispatch("getProductInfo.()Lcom/syvero/hotel/business/order/model/response/OrderProductInfoResponse;", this);
            } else {
                return productInfo;
            }
        }

        public void setProductInfo(OrderProductInfoResponse productInfo) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setProductInfo.(Lcom/syvero/hotel/business/order/model/response/OrderProductInfoResponse;)V", this, productInfo);
            } else {
                // Stores the caller's object itself, not a copy, so later changes made through
                // that reference show here.
                this.productInfo = productInfo;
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
                // Null is accepted and clears the slot on the fallback path.
                this.promotion = promotion;
            }
        }
    }
}
