/*
 * Sends the id of the intention order to cancel with the CancelIntantionOrder request type;
 * callers set parameter.id after construction.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

/**
 * 取消意向单
 */

public class IntentionCancelRequestParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    public class Params implements Serializable {
        /**
         * Stays 0 until a caller assigns it.
         */
        public long id;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.CancelIntantionOrder;
    }
}
