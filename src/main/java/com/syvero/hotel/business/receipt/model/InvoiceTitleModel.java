/*
 * Serializable record of one invoice title. It holds the title's name and id, whether it is for a
 * business or a person, whether the invoice is normal or special, and the company's tax number,
 * address, phone, bank and account. Getters and setters read and write private fields, but each
 * first forwards to the static $flashChange when it is set, and a setter that forwards does not
 * store its argument. getInvoiceTitleStyleStr and the two is...TitleStyle checks compare
 * entityType and invoiceType with constants held in InvoiceTitleListModel to produce a display
 * string or a boolean.
 */
package com.syvero.hotel.business.receipt.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;

import java.io.Serializable;

public class InvoiceTitleModel implements Serializable {

    /**
     * Because it is static, it is never written when an instance is serialized, and one value
     * applies to every instance.
     */
    public static transient volatile FlashChange $flashChange;

    /**
     * 抬头名称
     */
    private String title;
    /**
     * 抬头编号(抬头的唯一标识)
     */
    private String titleId;
    /**
     * 抬头类型
     */
    private int entityType;

    /**
     * Compared with InvoiceTitleListModel's normal and special constants. A value equal to neither
     * makes both isNormalTitleStyle and isSpecialTitleStyle return false.
     */
    private int invoiceType;

    private String taxNo;

    private String companyAdd;

    private String companyPhone;

    private String bank;

    private String bankAccount;

    /**
     * Held fixed so that serialized instances stay readable across builds whose field layout
     * remains compatible.
     */
    public static final long serialVersionUID = -7361097334627025657L;

    /**
     * Public with no accessors, so reads and writes of this field never pass through the
     * $flashChange check.
     */
    public int drawType;

    public String getTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTitle.()Ljava/lang/String;", this);
        }
        return title;
    }

    /**
     * When the call is forwarded, this.title is left unchanged, and the dispatched object alone
     * decides what happens to the value.
     */
    public void setTitle(String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTitle.(Ljava/lang/String;)V", this, title);
        } else {
            this.title = title;
        }
    }

    public String getTaxNo() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTaxNo.()Ljava/lang/String;", this);
        }
        return taxNo;
    }

    public void setTaxNo(String taxNo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTaxNo.(Ljava/lang/String;)V", this, taxNo);
        } else {
            this.taxNo = taxNo;
        }
    }

    public String getCompanyAdd() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getCompanyAdd.()Ljava/lang/String;", this);
        }
        return companyAdd;
    }

    public void setCompanyAdd(String companyAdd) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCompanyAdd.(Ljava/lang/String;)V", this, companyAdd);
        } else {
            this.companyAdd = companyAdd;
        }
    }

    public String getCompanyPhone() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getCompanyPhone.()Ljava/lang/String;", this);
        }
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCompanyPhone.(Ljava/lang/String;)V", this, companyPhone);
        } else {
            this.companyPhone = companyPhone;
        }
    }

    public String getBank() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getBank.()Ljava/lang/String;", this);
        }
        return bank;
    }

    public void setBank(String bank) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBank.(Ljava/lang/String;)V", this, bank);
        } else {
            this.bank = bank;
        }
    }

    public String getBankAccount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getBankAccount.()Ljava/lang/String;", this);
        }
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBankAccount.(Ljava/lang/String;)V", this, bankAccount);
        } else {
            this.bankAccount = bankAccount;
        }
    }

    public int getEntityType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getEntityType.()I", this)).intValue();
        }
        return entityType;
    }

    public void setEntityType(int entityType) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The int is boxed because the dispatch takes objects. Getters unbox the returned
            // Number the same way through intValue.
            change._access$dispatch("setEntityType.(I)V", this, new Integer(entityType));
        } else {
            this.entityType = entityType;
        }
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
        } else {
            this.invoiceType = invoiceType;
        }
    }

    public String getTitleId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTitleId.()Ljava/lang/String;", this);
        }
        return titleId;
    }

    public void setTitleId(String titleId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTitleId.(Ljava/lang/String;)V", this, titleId);
        } else {
            this.titleId = titleId;
        }
    }

    /**
     * Loads a localized label through the application context, so no Activity is needed. For
     * example, entityType equal to ENTITY_TYPE_BUSINESS returns the first string resource,
     * ENTITY_TYPE_PERSON returns the second, and any other value, including the default 0 unless a
     * constant equals it, returns an empty string.
     */
    public String getInvoiceTitleStyleStr() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getInvoiceTitleStyleStr.()Ljava/lang/String;", this);
        }
        if (entityType == InvoiceTitleListModel.ENTITY_TYPE_BUSINESS) {
            return SyveRoApplication.getContext().getString(2131690398);
        } else if (entityType == InvoiceTitleListModel.ENTITY_TYPE_PERSON) {
            return SyveRoApplication.getContext().getString(2131690400);
        } else {
            return "";
        }
    }

    public boolean isNormalTitleStyle() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("isNormalTitleStyle.()Z", this)).booleanValue();
        }
        // True only when invoiceType equals INVOICE_TYPE_NORMAL. Nothing checks entityType here,
        // so the two properties are independent.
        return invoiceType == InvoiceTitleListModel.INVOICE_TYPE_NORMAL;
    }

    public boolean isSpecialTitleStyle() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("isSpecialTitleStyle.()Z", this)).booleanValue();
        }
        // True only when invoiceType equals INVOICE_TYPE_SPECIAL, using the same comparison as
        // isNormalTitleStyle against the other constant.
        return invoiceType == InvoiceTitleListModel.INVOICE_TYPE_SPECIAL;
    }

}
