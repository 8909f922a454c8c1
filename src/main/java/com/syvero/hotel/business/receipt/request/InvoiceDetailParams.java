/*
 * Builds the body for a getinvoice request: the constructor gives each instance an empty RequestP,
 * whose delivery address a caller fills in, and getEnumType reports the request type unless a
 * FlashChange hook is set.
 */
package com.syvero.hotel.business.receipt.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class InvoiceDetailParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3715800848371957506L;
    public RequestP parameter;

    public InvoiceDetailParams() {
        this.parameter = new RequestP();
    }

    @Override
    public EnumRequestType getEnumType() {
        // The hook is static, so once set it redirects this method for every instance, and its
        // result is cast to EnumRequestType; any other type would throw ClassCastException.
        if (this.$flashChange != null) {
            return (EnumRequestType) this.$flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.getinvoice;
        }
    }

    public static class RequestP {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1978437639609427396L;
        public DeliveryAddress delivery;

    }
}
