/*
 * One balance record whose amount() builds a signed display string, while its other fields are
 * plain public data.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.StringUtils2;

public class BalanceRecord {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8086002174295804902L;
    public String type;
    public float amount;
    public String remark;
    public String createtime;
    public int enumcashconsumptiontype; // 1/2 收入/支出

    /**
     * Prefixes "+" only when enumcashconsumptiontype is 1, and any other value, including an unset
     * 0, gives "-". StringUtils2.formatAmount(amount) is appended after the sign.
     */
    public String amount() {
        FlashChange change = $flashChange;
        if ((change != null)) {
            return (String) change._access$dispatch("amount.()Ljava/lang/String;", this);
        }

        StringBuilder sb = new StringBuilder();
        if (enumcashconsumptiontype == 1)
            sb.append("+");
        else
            sb.append("-");
        sb.append(StringUtils2.formatAmount(amount));
        return sb.toString();
    }
}
