/*
 * Request parameters that select the share-info endpoint through getEnumType; Params carries the
 * order id as a long, which is 0 until a caller sets it.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** The share card of an order. */
public class OrderDetaillGetShareInfoParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getShareInfo;
    }

    public static class Params {
        public long orderId;
    }
}
