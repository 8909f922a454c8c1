/*
 * Parameters for a GetIntentionOrder request. The nested object carries an id and a flag asking
 * for the reply list.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetIntentionOrderRequestParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetIntentionOrder;
    }

    public class Params {
        public long id;
        public boolean withReplyList;

        public Params() {
        }
    }
}
