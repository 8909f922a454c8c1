/*
 * Describes one gift item: name, description, picture and navigation URLs, a product id, an order
 * value, a required flag, min and max counts, and a list of per-day prices held as
 * DailyPriceResponse beans. Each getter and setter has two paths. When the static $flashChange is
 * set, the call goes to its _access$dispatch, keyed by the method name plus JVM type descriptor,
 * and the field is left alone. When it is null, the field is used directly. No method checks or
 * relates values, so minCount may exceed maxCount and any field may stay at its default of 0,
 * false or null.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class GiftDetailListResponse {
    /**
     * One hook for the whole class, not one per instance. Assigning it redirects every accessor of
     * every GiftDetailListResponse at once.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3479013608389804784L;
    /**
     * On the direct path setDailyPrice stores the caller's list reference and getDailyPrice
     * returns that same reference, so changes made through either end are shared.
     */
    private List<DailyPriceResponse> dailyPrice;
    private int maxCount;
    private int minCount;
    private String name;
    private String navigationUrl;
    private int order;
    private String picUrl;
    private String productDes;
    private long productId;
    private boolean required;

    public int getMaxCount() {
        // The local copy keeps the null test and the dispatch on one reference if another thread
        // changes the volatile field in the meantime.
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Number) flashChange._access$dispatch("getMaxCount.()I", this)).intValue() : this.maxCount;
    }

    public void setMaxCount(int maxCount) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // Boxed to Integer because dispatch accepts Object values. The field stays unchanged
            // on this branch.
            flashChange._access$dispatch("setMaxCount.(I)V", this, new Integer(maxCount));
        } else {
            this.maxCount = maxCount;
        }
    }

    public int getMinCount() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Number) flashChange._access$dispatch("getMinCount.()I", this)).intValue() : this.minCount;
    }

    public void setMinCount(int minCount) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setMinCount.(I)V", this, new Integer(minCount));
        } else {
            this.minCount = minCount;
        }
    }

    public String getName() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (String) flashChange._access$dispatch("getName.()Ljava/lang/String;", this) : this.name;
    }

    public void setName(String name) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setName.(Ljava/lang/String;)V", this, name);
        } else {
            this.name = name;
        }
    }

    public String getNavigationUrl() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (String) flashChange._access$dispatch("getNavigationUrl.()Ljava/lang/String;", this) : this.navigationUrl;
    }

    public void setNavigationUrl(String navigationUrl) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setNavigationUrl.(Ljava/lang/String;)V", this, navigationUrl);
        } else {
            this.navigationUrl = navigationUrl;
        }
    }

    public int getOrder() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Number) flashChange._access$dispatch("getOrder.()I", this)).intValue() : this.order;
    }

    public void setOrder(int order) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setOrder.(I)V", this, new Integer(order));
        } else {
            this.order = order;
        }
    }

    public String getPicUrl() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (String) flashChange._access$dispatch("getPicUrl.()Ljava/lang/String;", this) : this.picUrl;
    }

    public void setPicUrl(String picUrl) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setPicUrl.(Ljava/lang/String;)V", this, picUrl);
        } else {
            this.picUrl = picUrl;
        }
    }

    public String getProductDes() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (String) flashChange._access$dispatch("getProductDes.()Ljava/lang/String;", this) : this.productDes;
    }

    public void setProductDes(String productDes) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setProductDes.(Ljava/lang/String;)V", this, productDes);
        } else {
            this.productDes = productDes;
        }
    }

    public long getProductId() {
        FlashChange flashChange = $flashChange;
        // The result is read through Number.longValue, so the J return in the descriptor must come
        // back as a numeric box. A null would fail unboxing with NullPointerException.
        return flashChange != null ? ((Number) flashChange._access$dispatch("getProductId.()J", this)).longValue() : this.productId;
    }

    public void setProductId(long productId) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setProductId.(J)V", this, new Long(productId));
        } else {
            this.productId = productId;
        }
    }

    public boolean isRequired() {
        FlashChange flashChange = $flashChange;
        // Boolean results are cast straight to Boolean, not Number, and then unwrapped with
        // booleanValue.
        return flashChange != null ? ((Boolean) flashChange._access$dispatch("isRequired.()Z", this)).booleanValue() : this.required;
    }

    public void setRequired(boolean required) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // Boxing the flag lets it travel in the Object arguments of the dispatch call.
            flashChange._access$dispatch("setRequired.(Z)V", this, new Boolean(required));
        } else {
            this.required = required;
        }
    }

    public List<DailyPriceResponse> getDailyPrice() {
        FlashChange flashChange = $flashChange;
        // The raw List cast is unchecked, so whatever list dispatch returns is passed on without
        // checking that its elements are DailyPriceResponse.
        return flashChange != null ? (List) flashChange._access$dispatch("getDailyPrice.()Ljava/util/List;", this) : this.dailyPrice;
    }

    public void setDailyPrice(List<DailyPriceResponse> dailyPrice) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setDailyPrice.(Ljava/util/List;)V", this, dailyPrice);
        } else {
            this.dailyPrice = dailyPrice;
        }
    }
}
