/*
 * Request parameters for saving a customer invoice title, with an InvoiceTitle model as the
 * payload in parameter. getEnumType reports saveCustomerInvoicesHead unless the static
 * $flashChange hook answers.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.model.InvoiceTitle;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 保存客户发票抬头
 */
public class SaveCustomerInvoicesHeadParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -229854365611765629L;

    public SaveCustomerInvoicesHeadParams() {

    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.saveCustomerInvoicesHead;

    }

    /**
     * Not initialized here, unlike most parameter fields, so the caller must assign an
     * InvoiceTitle.
     */
    public InvoiceTitle parameter;

}
