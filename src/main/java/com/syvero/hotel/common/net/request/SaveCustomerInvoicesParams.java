package com.syvero.hotel.common.net.request;

import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.dal.EnumRequestType;

/** Saves one of the user's invoice delivery addresses (a new one, or the one of its id). */
public class SaveCustomerInvoicesParams extends AbsSyveRoRequestParams {
    public DeliveryAddress parameter;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.saveCustomerInvoices;
    }
}
