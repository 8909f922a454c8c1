/*
 * Holds the server's list of the merchant's receiving accounts and picks the first for display;
 * each account carries its payout details, the settlement and withdraw settings and the
 * verification note with its color, read through the getters or straight from the public fields.
 */
package com.syvero.merchantcenter.payment.model;

import java.io.Serializable;
import java.util.List;

/** The receiving accounts of the merchant; the wallet screen shows the first. */
public class PayTypeListModel implements Serializable {
    public List<PayTypeModel> list;

    /**
     * A missing list and an empty one both give null, so a caller has only one case to check
     * before showing an account.
     */
    public PayTypeModel getListFirst() {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** One receiving account; type 1 is Alipay, 2 a bank card (as PayTypeApi saves them). */
    public static class PayTypeModel implements Serializable {
        public int type;
        public String name;
        public String accountName;
        public String accountNumber;
        public String bankName;
        public String iconUrl;
        public int settlementType;
        public String settlementTypeChangeNote;
        public int withdrawType;
        public String withdrawTypeDesc;
        public String withdrawH5Url;
        public String verifyShowMsg;
        public String verifyShowMsgColor;
        public String verifyRemark;
        public String verifyRemarkColor;
        public boolean notShowChangeAccountBtn;

        /**
         * Any other type, a bank card (2) or an unset 0 alike, reads as not Alipay.
         */
        public boolean isAlipay() {
            return type == 1;
        }

        public String getName() {
            return name;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getBankName() {
            return bankName;
        }

        public String getSettlementTypeChangeNote() {
            return settlementTypeChangeNote;
        }

        public String getVerifyShowMsg() {
            // The message and its color arrive as separate strings; the color is handed on as sent
            // and is not parsed here.
            return verifyShowMsg;
        }

        public String getVerifyShowMsgColor() {
            return verifyShowMsgColor;
        }

        public boolean isNotShowChangeAccountBtn() {
            return notShowChangeAccountBtn;
        }
    }
}
