/*
 * Holds an order's promotion data: a list of virtual payment items, a merchant subsidy and a mutex
 * entry, the last two as nested classes. The top-level getters and setters forward to the static
 * FlashChange hook when it is set and otherwise use the fields. The nested classes declare their
 * own hooks and have no accessors. All three fields start null.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class OrderPromotionResponse {
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4872943106758202811L;
    private List<OrderVirtualPayResponse> items;
    private MerchantSubsidyBean merchantSubsidy;
    private MutexBean mutex;

    public MerchantSubsidyBean getMerchantSubsidy() {
        FlashChange change = $flashChange;
        if (change != null) {
            // Nested types appear in the key by their binary name, with $ between outer and inner
            // class, as in OrderPromotionResponse$MerchantSubsidyBean.
            return (MerchantSubsidyBean) change._access$dispatch("getMerchantSubsidy.()Lcom/syvero/hotel/business/order/model/response/OrderPromotionResponse$MerchantSubsidyBean;", this);
        } else {
            return merchantSubsidy;
        }
    }

    public void setMerchantSubsidy(MerchantSubsidyBean merchantSubsidy) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMerchantSubsidy.(Lcom/syvero/hotel/business/order/model/response/OrderPromotionResponse$MerchantSubsidyBean;)V", this, merchantSubsidy);
        } else {
            this.merchantSubsidy = merchantSubsidy;
        }
    }

    public MutexBean getMutex() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (MutexBean) change._access$dispatch("getMutex.()Lcom/syvero/hotel/business/order/model/response/OrderPromotionResponse$MutexBean;", this);
        } else {
            return mutex;
        }
    }

    public void setMutex(MutexBean mutex) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMutex.(Lcom/syvero/hotel/business/order/model/response/OrderPromotionResponse$MutexBean;)V", this, mutex);
        } else {
            this.mutex = mutex;
        }
    }

    public List<OrderVirtualPayResponse> getItems() {
        FlashChange change = $flashChange;
        if (change != null) {
            // Unchecked cast: elements from the hook are not checked to be OrderVirtualPayResponse
            // until they are used.
            return (List<OrderVirtualPayResponse>) change._access$dispatch("getItems.()Ljava/util/List;", this);
        } else {
            return items;
        }
    }

    public void setItems(List<OrderVirtualPayResponse> items) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setItems.(Ljava/util/List;)V", this, items);
        } else {
            // Stores the list itself without copying, so changes made through the caller's list
            // appear here.
            this.items = items;
        }
    }

    /**
     * Static nested, so it can be created without an OrderPromotionResponse. Its private amount
     * and name can be reached in source only from within OrderPromotionResponse and its nested
     * classes.
     */
    public static class MerchantSubsidyBean {
        public transient static volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6173136094186634493L;
        private float amount;
        private String name;
    }

    /**
     * Has no instance fields, so its instances differ only by identity.
     */
    public static class MutexBean {
        public transient static volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3043993359925329631L;
    }
}
