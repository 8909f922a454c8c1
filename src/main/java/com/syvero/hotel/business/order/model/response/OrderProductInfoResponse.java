/*
 * Holds the product details for an order: id, name, stock, a float total amount, two lists of
 * per-day prices and original prices, an activity text, a cache key string and a product filter
 * model. Each accessor takes one of two routes, chosen by the static $flashChange. When it is set,
 * the call passes to its _access$dispatch with a descriptor string naming the method and its JVM
 * signature, and the field is not touched. When it is null, the field is read or written. No
 * method checks that the two daily lists have the same length or that totalAmount matches their
 * sum; values are stored exactly as given.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.ProductFilterModel;

import java.util.List;

public class OrderProductInfoResponse {
    /**
     * Static and volatile: one assignment affects all instances, and accessors on other threads
     * see it without further locking.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -399283162958348745L;
    private String activityInfo;
    private String cacheKey;
    private List<Float> dailyOriginalPrices;
    private List<Float> dailyPrices;
    private ProductFilterModel productFilter;
    private long productId;
    private String productName;
    private int stock;
    private float totalAmount;

    public String getCacheKey() {
        // Read into a local so the test and the call that follows agree on one reference.
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (String) flashChange._access$dispatch("getCacheKey.()Ljava/lang/String;", this) : this.cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setCacheKey.(Ljava/lang/String;)V", this, cacheKey);
        } else {
            this.cacheKey = cacheKey;
        }
    }

    public long getProductId() {
        FlashChange flashChange = $flashChange;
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

    public String getProductName() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (String) flashChange._access$dispatch("getProductName.()Ljava/lang/String;", this) : this.productName;
    }

    public void setProductName(String productName) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setProductName.(Ljava/lang/String;)V", this, productName);
        } else {
            this.productName = productName;
        }
    }

    public int getStock() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Number) flashChange._access$dispatch("getStock.()I", this)).intValue() : this.stock;
    }

    public void setStock(int stock) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The stock is boxed as an Integer for dispatch. Any int, including a negative one, is
            // passed on unchanged.
            flashChange._access$dispatch("setStock.(I)V", this, new Integer(stock));
        } else {
            this.stock = stock;
        }
    }

    public float getTotalAmount() {
        FlashChange flashChange = $flashChange;
        // Float results come back boxed and are read through Number.floatValue, matching the F in
        // the descriptor.
        return flashChange != null ? ((Number) flashChange._access$dispatch("getTotalAmount.()F", this)).floatValue() : this.totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setTotalAmount.(F)V", this, new Float(totalAmount));
        } else {
            this.totalAmount = totalAmount;
        }
    }

    public List<Float> getDailyOriginalPrices() {
        FlashChange flashChange = $flashChange;
        // An unchecked raw cast: the returned list is not checked to hold Float values.
        return flashChange != null ? (List) flashChange._access$dispatch("getDailyOriginalPrices.()Ljava/util/List;", this) : this.dailyOriginalPrices;
    }

    public void setDailyOriginalPrices(List<Float> dailyOriginalPrices) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setDailyOriginalPrices.(Ljava/util/List;)V", this, dailyOriginalPrices);
        } else {
            // On this path the caller's list reference is stored as is, so later edits to that
            // list show through the getter.
            this.dailyOriginalPrices = dailyOriginalPrices;
        }
    }

    public List<Float> getDailyPrices() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (List) flashChange._access$dispatch("getDailyPrices.()Ljava/util/List;", this) : this.dailyPrices;
    }

    public void setDailyPrices(List<Float> dailyPrices) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setDailyPrices.(Ljava/util/List;)V", this, dailyPrices);
        } else {
            this.dailyPrices = dailyPrices;
        }
    }

    public String getActivityInfo() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (String) flashChange._access$dispatch("getActivityInfo.()Ljava/lang/String;", this) : this.activityInfo;
    }

    public void setActivityInfo(String activityInfo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setActivityInfo.(Ljava/lang/String;)V", this, activityInfo);
        } else {
            this.activityInfo = activityInfo;
        }
    }

    public ProductFilterModel getProductFilter() {
        FlashChange flashChange = $flashChange;
        // The descriptor spells the full class path of ProductFilterModel with slashes, as JVM
        // descriptors do. The result is cast to that type and would throw ClassCastException if
        // dispatch returned anything else.
        return flashChange != null ? (ProductFilterModel) flashChange._access$dispatch("getProductFilter.()Lcom/syvero/hotel/business/product/model/ProductFilterModel;", this) : this.productFilter;
    }

    public void setProductFilter(ProductFilterModel productFilterModel) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setProductFilter.(Lcom/syvero/hotel/business/product/model/ProductFilterModel;)V", this, productFilterModel);
        } else {
            // A plain reference store. A null argument simply clears the filter, since nothing
            // here checks it.
            this.productFilter = productFilterModel;
        }
    }
}
