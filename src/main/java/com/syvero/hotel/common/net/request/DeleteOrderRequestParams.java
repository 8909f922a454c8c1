package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Deletes an order from the user's list (/tmsv4/DeleteOrder); IsHWOrder marks an overseas order.
 */
public class DeleteOrderRequestParams extends AbsSyveRoRequestParams {
    public static final long serialVersionUID = 1L;
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.DeleteOrder;
    }

    public class Params {
        public long orderID;
        public boolean IsHWOrder;
    }
}
