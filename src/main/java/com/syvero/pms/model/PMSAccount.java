/*
 * Carries one payment line of an order with its budget item, amount, currency, pay type, time,
 * remark and direction. New objects default to income, currency code 0 and a modifiable state.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.Date;

import unnamed.DateUtils;

public class PMSAccount implements Serializable {
    public String pmsOrderId;
    public String paymentId;
    public int budgetItemId;
    public String budgetItemName;
    public int budgetCategory;
    public double amount;
    public String currencyFlag = "¥";
    public int currencyCode = 0;
    public boolean canBeModify = true;
    public int payTypeId;
    public String payTypeName;
    /**
     * Defaults to the creation time as text in the year-to-second pattern of DateUtils, so a
     * payment made at another time must set it explicitly.
     */
    public String payDate = DateUtils.format(new Date(), DateUtils.DateFormatPattern.YYYY_MM_DD_HH_MM_SS);
    public String remark;
    public int enumPaymentType = EnumPaymentDirection.InCome.getValue();

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3820575116483823937L;
}
