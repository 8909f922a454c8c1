/*
 * Carries the price rule attached to an invoice check: a fee rate, a project text and a shipping
 * fee, each with a getter and setter pair. Each accessor copies the static $flashChange; if it is
 * set, the call goes to its dispatcher and the plain field is bypassed.
 */
package com.syvero.hotel.business.receipt.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class InvoicePriceRuleModel implements Serializable {
    /**
     * feeRate : 2
     * project :
     * shippingFee : 3
     */

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 90360058397392514L;
    /**
     * feeRate and shippingFee are float and start at 0.0f until set.
     */
    private float feeRate;
    private String project;
    private float shippingFee;

    public float getFeeRate() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The dispatch result is taken as any Number and narrowed with floatValue, so a Double
            // or Integer answer also works. A null answer would throw NullPointerException.
            return ((Number) change._access$dispatch("getFeeRate.()F", this)).floatValue();
        }
        return feeRate;
    }

    public void setFeeRate(float feeRate) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The float is boxed for the dispatch call, and the field stays unchanged while a
            // dispatcher is present.
            change._access$dispatch("setFeeRate.(F)V", this, feeRate);
        } else {
            this.feeRate = feeRate;
        }
    }

    public String getProject() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getProject.()Ljava/lang/String;", this);
        }
        return project;
    }

    public void setProject(String project) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setProject.(Ljava/lang/String;)V", this, project);
        } else {
            this.project = project;
        }
    }

    public float getShippingFee() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getShippingFee.()F", this)).floatValue();
        }
        return shippingFee;
    }

    public void setShippingFee(float shippingFee) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setShippingFee.(F)V", this, shippingFee);
        } else {
            this.shippingFee = shippingFee;
        }
    }
}
