/*
 * Asks for one discovery label's page through getLableInfo. The label is named by lableId inside
 * the Params object.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class LableInfoParam extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    public static class Params {
        public int lableId;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getLableInfo;
    }
}
