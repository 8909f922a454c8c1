/*
 * Gathers the fields of a receiving-account update through setters, and the whole object is sent
 * as the request body. Only captchaToken and businessCode are public and are assigned directly.
 * The int ids start at 0 and the strings at null, and they stay that way until a setter is called.
 */
package com.syvero.merchantcenter.payment.model.request;

import java.io.Serializable;

/** Body of /v1/updatepaytype: the account to receive payments on, with the SMS check done before. */
public class SaveBankInfoRequestParam implements Serializable {
    private int type;
    private String name;
    private int accountType;
    private String accountName;
    private String accountNumber;
    private int bankId;
    private String bankName;
    /**
     * City and province each go as both an id and a name; the setters do not check that the two
     * agree.
     */
    private int cityId;
    private String cityName;
    private int provinceId;
    private String provinceName;
    /**
     * The branch is set separately from bankId and bankName, and nothing here ties the branch to
     * that bank.
     */
    private int branchBankId;
    private String branchBankName;
    private String code;
    private int settlementType;
    private String phone;
    /**
     * Public and with no setter, unlike the fields above, so a caller assigns it directly.
     */
    public String captchaToken;
    public String businessCode;

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setBranchBankId(int branchBankId) {
        this.branchBankId = branchBankId;
    }

    public void setBranchBankName(String branchBankName) {
        this.branchBankName = branchBankName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSettlementType(int settlementType) {
        this.settlementType = settlementType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
