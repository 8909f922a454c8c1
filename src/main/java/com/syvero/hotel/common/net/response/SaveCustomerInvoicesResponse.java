package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.profile.model.DeliveryAddress;

/** Reply to EnumRequestType.saveCustomerInvoices: the address as saved (with its id). */
public class SaveCustomerInvoicesResponse extends AbsSyveRoResponse<DeliveryAddress> {
    public DeliveryAddress content;

    @Override
    public DeliveryAddress getContent() {
        return content;
    }
}
