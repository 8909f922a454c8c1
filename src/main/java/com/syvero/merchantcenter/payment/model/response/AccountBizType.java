package com.syvero.merchantcenter.payment.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * The merchant's settlement account kind (moneyBox getAccountInfo): which kind the account is,
 * the holder names per kind, the credential the name comes from, and the agreement and
 * qualification links the forms show.
 */
public class AccountBizType implements Serializable {
    public int accountBizType;
    public String credentialName;
    /** 1 and 2: the name comes from a verified credential and cannot be edited. */
    public int credentialType;
    public boolean needCompleteQualification;
    public String qualificationChangeTip;
    public String merchantQualificationUrl;
    public boolean isShowAgreement;
    public String userAgreement;
    public String settleAccountTip;
    public List<SettleAccount> settleAccountList;

    /** The holder name of the account kind given, or null when there is none. */
    public String getSettleOwnerName(int bizType) {
        if (settleAccountList != null) {
            for (SettleAccount account : settleAccountList) {
                if (account != null && account.accountBizType == bizType) {
                    return account.settleOwnerName;
                }
            }
        }
        return null;
    }

    public static class SettleAccount implements Serializable {
        public int accountBizType;
        public String accountBizTypeName;
        public String settleOwnerName;
    }
}
