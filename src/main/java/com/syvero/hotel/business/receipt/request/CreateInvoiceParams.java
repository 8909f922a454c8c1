/*
 * Builds the request parameters for creating an invoice. The outer object names the request type
 * through getEnumType. The nested RequestP carries the payload: title, delivery address, amounts,
 * draw type and order numbers.
 */
package com.syvero.hotel.business.receipt.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

public class CreateInvoiceParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7008410036311623350L;
    public RequestP parameter;

    /**
     * Because the constructor creates the payload, callers fill parameter's public fields
     * directly, and parameter is non-null unless reassigned.
     */
    public CreateInvoiceParams() {
        parameter = new RequestP();
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        // Without a dispatcher the request type is always EnumRequestType.createinvoice.
        return EnumRequestType.createinvoice;
    }

    public static class RequestP {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3841342944972391497L;
        public InvoiceTitleModel invoiceTitle;
        public DeliveryAddress delivery;
        /**
         * The amounts are Strings, so their number format is set by whoever fills them and is not
         * checked in this class.
         */
        public String amount;
        public String payAmount;
        public String shippingAmount;
        public String serviceAmount;
        public String validAmount;
        public int drawType;
        /**
         * orderNumbers starts as null until a caller assigns a list.
         */
        public List<String> orderNumbers;
    }
}
