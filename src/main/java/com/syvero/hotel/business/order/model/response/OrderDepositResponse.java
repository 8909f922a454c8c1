/*
 * Holds an order's deposit data: one float amount and two boolean flags, each behind a getter and
 * setter. Every accessor first checks the static $flashChange. When it is non-null, the call is
 * handed over under a key made of the method name and its JVM descriptor, and the field is neither
 * read nor written. Only with it null do the accessors use the fields.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.flash.core.runtime.FlashChange;

public class OrderDepositResponse {
    // hot-patch hook: when set, accessor calls are dispatched to it
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6856633033015087303L;

    private float depositAmount;
    private boolean onlineDeposit;
    private boolean supportCredit;//信用

    public float getDepositAmount() {
        // The hook's reply is taken as any Number and narrowed with floatValue(), so a Double
        // reply also works; a null reply throws NullPointerException here.
        if ($flashChange != null) return ((Number)$flashChange._access$dispatch("getDepositAmount.()F", this)).floatValue();
        return depositAmount;
    }

    public void setDepositAmount(float depositAmount) {
        if ($flashChange != null) {
            // The float is boxed because dispatch takes objects, and the early return leaves
            // depositAmount unchanged while the hook is set.
            $flashChange._access$dispatch("setDepositAmount.(F)V", this, new Float(depositAmount));
            return;
        }
        this.depositAmount = depositAmount;
    }

    public boolean isOnlineDeposit() {
        if ($flashChange != null) return ((Boolean)$flashChange._access$dispatch("isOnlineDeposit.()Z", this)).booleanValue();
        return onlineDeposit;
    }

    public void setOnlineDeposit(boolean onlineDeposit) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setOnlineDeposit.(Z)V", this, new Boolean(onlineDeposit));
            return;
        }
        this.onlineDeposit = onlineDeposit;
    }

    public boolean isSupportCredit() {
        if ($flashChange != null) return ((Boolean)$flashChange._access$dispatch("isSupportCredit.()Z", this)).booleanValue();
        return supportCredit;
    }

    public void setSupportCredit(boolean supportCredit) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setSupportCredit.(Z)V", this, new Boolean(supportCredit));
            return;
        }
        this.supportCredit = supportCredit;
    }
}
