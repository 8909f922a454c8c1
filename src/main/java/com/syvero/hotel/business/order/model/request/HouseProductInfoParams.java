/*
 * Holds a house id, a product id, a total amount and an activity string in a mutable value object,
 * each behind a getter and setter pair. Every accessor first copies the shared static $flashChange
 * into a local variable. When that value is non-null, the call goes to _access$dispatch with a JVM
 * method descriptor string and this, plus the boxed argument for setters, and the field is neither
 * read nor written. The fields are touched only when the hook is null, so setting the hook affects
 * every instance at once.
 */
package com.syvero.hotel.business.order.model.request;

import com.syvero.flash.core.runtime.FlashChange;

public class HouseProductInfoParams {
    /**
     * Shared by all instances and volatile, so a value assigned on one thread is seen by accessors
     * on other threads. Each accessor copies it to a local so the null check and the dispatch use
     * the same reference.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 4834233800665166058L;

    private long houseId;
    private long productId;
    private float totalAmount;
    private String activityInfo;

    public String getActivityInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getActivityInfo.()Ljava/lang/String;", this);
        }

        return activityInfo;
    }

    public void setActivityInfo(String activityInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setActivityInfo.(Ljava/lang/String;)V", this, activityInfo);
            return;
        }

        this.activityInfo = activityInfo;
    }

    public long getHouseId() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The dispatched result is cast to Number and narrowed with longValue, so any numeric
            // box is accepted. A null result would throw NullPointerException on unboxing.
            return ((Number) change._access$dispatch("getHouseId.()J", this)).longValue();
        }

        return houseId;
    }

    public void setHouseId(long houseId) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The long is boxed so it can travel in the Object varargs of the dispatch call, and
            // the field keeps its old value.
            change._access$dispatch("setHouseId.(J)V", this, new Long(houseId));
            return;
        }

        this.houseId = houseId;
    }

    public long getProductId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getProductId.()J", this)).longValue();
        }

        return productId;
    }

    public void setProductId(long productId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setProductId.(J)V", this, new Long(productId));
            return;
        }

        this.productId = productId;
    }

    public float getTotalAmount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getTotalAmount.()F", this)).floatValue();
        }

        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTotalAmount.(F)V", this, new Float(totalAmount));
            return;
        }

        this.totalAmount = totalAmount;
    }
}
