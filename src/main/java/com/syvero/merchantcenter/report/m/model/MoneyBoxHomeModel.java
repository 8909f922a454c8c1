/*
 * Holds a balance summary in public Serializable fields: balance, pending credit and monthly
 * income as Strings with link fields, integer codes for withdraw and payment method, and a list of
 * IncomeListBean income records.
 */
package com.syvero.merchantcenter.report.m.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class MoneyBoxHomeModel implements Serializable {

    public static transient volatile FlashChange $flashChange;

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable while it stays
     * unchanged, even if fields are added.
     */
    public static final long serialVersionUID = -6872341917326536868L;

    public String balance;
    public String toCredit;
    public String toCreditLink;
    public String monthIncome;
    public String monthIncomeLink;
    public String h5link;
    public String incomeH5Link;
    public int withdraw;
    public String withdrawCopywriting;
    public String invoiceUrl;
    public int paymentMethod;
    public List<IncomeListBean> incomeList;

    /**
     * Static nested, so it can be created and serialized without an outer MoneyBoxHomeModel;
     * amounts and times are kept as Strings.
     */
    public static class IncomeListBean implements Serializable {

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 5695448948959863541L;

        public String accountMoney;
        public String thenBalance;
        public String incomeContent;
        public String incomeTypeDesc;
        public String h5Link;
        public String accountTime;
        public String statementNo;
        public String num;
        public int incomeTypeCode;
    }
}
