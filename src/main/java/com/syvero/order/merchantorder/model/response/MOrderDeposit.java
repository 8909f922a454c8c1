package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;

/** The deposit of an order: amount, state (EnumDepositStatus) and the deduction the landlord asked for. */
public class MOrderDeposit implements Serializable {
    public String orderNumber;
    public int depositStatus;
    public String statusMessage;
    /** True while the merchant can still act on the deposit (collect, deduct, refund). */
    public boolean isOperable;
    public float depositAmount;
    /** The deduction the landlord asked for. */
    public float fineAmount;
    /** The deduction the guest agreed to instead. */
    public float customerAgreedFineAmount;
    public String deductionReason;
    private String currencySymbol;
    /** Seconds until the deposit is refunded by itself; 0 when no refund is pending. */
    private long autoRefundTick;

    public String getCurrencySymbol() {
        return currencySymbol == null ? "" : currencySymbol;
    }

    public long getAutoRefundTick() {
        return autoRefundTick;
    }
}
