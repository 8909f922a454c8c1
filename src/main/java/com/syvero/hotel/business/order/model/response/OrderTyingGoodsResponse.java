/*
 * Wraps one content object, which the constructor creates and getContent returns as Object.
 * getContent and the content's accessors each read their own class's static FlashChange hook and
 * forward to it when it is set, using the field otherwise.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.util.List;

public class OrderTyingGoodsResponse extends AbsSyveRoResponse {
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2549012502357425535L;
    /**
     * Public field: code can swap or null it directly, and the fallback path of getContent returns
     * whatever is stored.
     */
    public OrderTyingGoodsContent content;

    public OrderTyingGoodsResponse() {
        this.content = new OrderTyingGoodsContent();
    }

    @Override
    public Object getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getContent.()Ljava/lang/Object;", this);
        } else {
            return this.content;
        }
    }

    /**
     * Static nested class that holds the recommended product ids and the goods forms.
     */
    public static class OrderTyingGoodsContent {
        public transient static volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3911481340792318723L;
        /**
         * The ids are boxed Integers, so the list may hold null entries; nothing here checks or
         * copies it.
         */
        private List<Integer> recommendProductIds;
        private OrderTyingGoodsFormsResponse tyingGoodsForms;

        public List<Integer> getRecommendProductIds() {
            FlashChange change = $flashChange;
            if (change != null) {
                // Unchecked cast: the hook's list is not checked to contain Integers until an
                // element is read.
                return (List<Integer>) change._access$dispatch("getRecommendProductIds.()Ljava/util/List;", this);
            } else {
                return recommendProductIds;
            }
        }

        public void setRecommendProductIds(List<Integer> recommendProductIds) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setRecommendProductIds.(Ljava/util/List;)V", this, recommendProductIds);
            } else {
                this.recommendProductIds = recommendProductIds;
            }
        }

        public OrderTyingGoodsFormsResponse getTyingGoodsForms() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (OrderTyingGoodsFormsResponse) change._access$dispatch("getTyingGoodsForms.()Lcom/syvero/hotel/business/order/model/response/OrderTyingGoodsFormsResponse;", this);
            } else {
                // Returns the field's current value, which is null until it is assigned.
                return tyingGoodsForms;
            }
        }
    }
}
