/*
 * Holds the result of an invoice check for a booking: a nested price rule, a support flag, a tip
 * text and a help link, each behind a getter and setter pair. Every accessor first copies the
 * shared static $flashChange into a local. When that copy is non-null, the call goes to its
 * _access$dispatch with a method signature string and the arguments, and the field itself is not
 * touched. Otherwise the plain field is read or written.
 */
package com.syvero.hotel.business.receipt.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * Fields keep their Java defaults until set: null for the rule, tip and link, and false for
 * support.
 */
public class InvoiceCheckForBookingDataModel implements Serializable {
    /**
     * invoicePriceRule :
     * support : true
     * tip : 提示
     */

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3280744719253845917L;
    private InvoicePriceRuleModel invoicePriceRule;
    private boolean support;
    private String tip;
    private String invoiceHelpUrl;

    public InvoicePriceRuleModel getInvoicePriceRule() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The signature string pairs the method name with its JVM descriptor, and the dispatch
            // result is cast back to the declared return type.
            return (InvoicePriceRuleModel) change._access$dispatch("getInvoicePriceRule.()Lcom/syvero/hotel/business/receipt/model/InvoicePriceRuleModel;", this);
        }
        return invoicePriceRule;
    }

    public void setInvoicePriceRule(InvoicePriceRuleModel invoicePriceRule) {
        FlashChange change = $flashChange;
        if (change != null) {
            // While a dispatcher is present the setter only forwards the value, so the field keeps
            // whatever it held before.
            change._access$dispatch("setInvoicePriceRule.(Lcom/syvero/hotel/business/receipt/model/InvoicePriceRuleModel;)V", this, invoicePriceRule);
        } else {
            this.invoicePriceRule = invoicePriceRule;
        }
    }

    public boolean isSupport() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The result is unboxed from Boolean, so a null answer from the dispatcher would throw
            // NullPointerException here.
            return (Boolean) change._access$dispatch("isSupport.()Z", this);
        }
        return support;
    }

    public void setSupport(boolean support) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSupport.(Z)V", this, support);
        } else {
            this.support = support;
        }
    }

    public String getTip() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTip.()Ljava/lang/String;", this);
        }
        return tip;
    }

    public void setTip(String tip) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTip.(Ljava/lang/String;)V", this, tip);
        } else {
            this.tip = tip;
        }
    }

    public String getInvoiceHelpUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getInvoiceHelpUrl.()Ljava/lang/String;", this);
        }
        return invoiceHelpUrl;
    }

    public void setInvoiceHelpUrl(String invoiceHelpUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setInvoiceHelpUrl.(Ljava/lang/String;)V", this, invoiceHelpUrl);
        } else {
            this.invoiceHelpUrl = invoiceHelpUrl;
        }
    }
}
