/*
 * Request parameters for saving an invoice title, reported as EnumRequestType.saveinvoicetitle
 * when no dispatcher is set. The nested RequestP holds the title data: id, title text, invoice and
 * entity type codes, tax number, company address and phone, bank and account.
 */
package com.syvero.hotel.business.receipt.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class SaveInvoiceTitleParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4880836118311997816L;
    public RequestP parameter;

    public SaveInvoiceTitleParams() {
        parameter = new RequestP();
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if(change != null){
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.saveinvoicetitle;
    }

    public static class RequestP {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 880855341802451136L;
        /**
         * titleId is a String and stays null unless a caller sets it.
         */
        public String titleId;
        public String title;
        /**
         * invoiceType and entityType are int codes that share names with the static codes in
         * InvoiceTitleListModel (invoice 1 or 2, entity 1 or 3). Left unset, both are 0.
         */
        public int invoiceType;
        public int entityType;
        public String taxNo;
        public String companyAdd;
        public String companyPhone;
        public String bank;
        public String bankAccount;
    }
}
