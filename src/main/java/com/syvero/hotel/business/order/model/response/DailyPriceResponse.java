/*
 * Holds one day's figures (an int amount, an available count and an inventory, a float original
 * amount, and a day string) as a plain mutable bean. Every accessor first reads the shared static
 * $flashChange. When it is non-null, the call goes to its _access$dispatch with a
 * "name.(args)return" descriptor string and this instance, and the field is not touched. Otherwise
 * the field is read or written directly.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.flash.core.runtime.FlashChange;

public class DailyPriceResponse {
    /**
     * Shared by all instances and volatile, so a replacement set on one thread is seen by
     * accessors on others. A null value means every accessor uses its own field.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3872143501605093790L;
    private int amount;
    private int available;
    private String day;
    private int inventory;
    private float originalAmount;

    public int getAmount() {
        // Copied to a local once so the null check and the dispatch call use the same reference,
        // even if the static field is swapped between them.
        FlashChange flashChange = $flashChange;
        // The dispatched result is cast to Number and narrowed with intValue, so any numeric box
        // works. A null result would throw NullPointerException on unboxing.
        return flashChange != null ? ((Number) flashChange._access$dispatch("getAmount.()I", this)).intValue() : this.amount;
    }

    public void setAmount(int amount) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The int is boxed because dispatch takes Object arguments. Nothing is written to
            // amount on this path.
            flashChange._access$dispatch("setAmount.(I)V", this, new Integer(amount));
        } else {
            this.amount = amount;
        }
    }

    public int getAvailable() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Number) flashChange._access$dispatch("getAvailable.()I", this)).intValue() : this.available;
    }

    public void setAvailable(int available) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setAvailable.(I)V", this, new Integer(available));
        } else {
            this.available = available;
        }
    }

    public String getDay() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (String) flashChange._access$dispatch("getDay.()Ljava/lang/String;", this) : this.day;
    }

    public void setDay(String day) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setDay.(Ljava/lang/String;)V", this, day);
        } else {
            this.day = day;
        }
    }

    public int getInventory() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Number) flashChange._access$dispatch("getInventory.()I", this)).intValue() : this.inventory;
    }

    public void setInventory(int inventory) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setInventory.(I)V", this, new Integer(inventory));
        } else {
            this.inventory = inventory;
        }
    }

    public float getOriginalAmount() {
        FlashChange flashChange = $flashChange;
        // Same pattern with a float: the descriptor ends in F and the result is read with
        // floatValue.
        return flashChange != null ? ((Number) flashChange._access$dispatch("getOriginalAmount.()F", this)).floatValue() : this.originalAmount;
    }

    public void setOriginalAmount(float originalAmount) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setOriginalAmount.(F)V", this, new Float(originalAmount));
        } else {
            this.originalAmount = originalAmount;
        }
    }
}
