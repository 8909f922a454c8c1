/*
 * Holds the invoice options for an order: whether an invoice is wanted, its draw and invoice type
 * codes, a fee rate and a shipping fee. Each getter and setter pair reads the static $flashChange
 * once. If the hook is set, the call is forwarded with a JVM method descriptor and the boxed
 * argument instead of touching the field. No check ties the fields together, so a fee or type may
 * be set while need is false.
 */
package com.syvero.hotel.business.order.model.request;

import com.syvero.flash.core.runtime.FlashChange;

public class OrderInvoiceInfoParams {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -2645680961190124477L;

    /**
     * The int codes default to 0 and are not range checked.
     */
    private int drawType;
    /**
     * Binary float, so a rate such as 0.06 is stored only approximately.
     */
    private float feeRate;
    private int invoiceType;
    /**
     * Defaults to false on a fresh instance.
     */
    private boolean need;
    private float shippingFee;

    public int getDrawType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getDrawType.()I", this)).intValue();
        }

        return drawType;
    }

    public void setDrawType(int drawType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDrawType.(I)V", this, new Integer(drawType));
            return;
        }

        this.drawType = drawType;
    }

    public float getFeeRate() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getFeeRate.()F", this)).floatValue();
        }

        return feeRate;
    }

    public void setFeeRate(float feeRate) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setFeeRate.(F)V", this, new Float(feeRate));
            return;
        }

        this.feeRate = feeRate;
    }

    public int getInvoiceType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getInvoiceType.()I", this)).intValue();
        }

        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setInvoiceType.(I)V", this, new Integer(invoiceType));
            return;
        }

        this.invoiceType = invoiceType;
    }

    public boolean isNeed() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The hook's result is cast to Boolean, not Number, to match the Z descriptor. A null
            // result throws NullPointerException on booleanValue.
            return ((Boolean) change._access$dispatch("isNeed.()Z", this)).booleanValue();
        }

        return need;
    }

    public void setNeed(boolean need) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Boxed with new Boolean so it can travel in the Object varargs of the dispatch.
            change._access$dispatch("setNeed.(Z)V", this, new Boolean(need));
            return;
        }

        this.need = need;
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
            change._access$dispatch("setShippingFee.(F)V", this, new Float(shippingFee));
            return;
        }

        this.shippingFee = shippingFee;
    }
}
