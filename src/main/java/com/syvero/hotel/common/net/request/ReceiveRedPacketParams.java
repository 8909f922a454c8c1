/*
 * Request whose getEnumType names GetReceiveRedPacket; the activity to claim goes in
 * parameter.activityID, which reads 0 until the caller sets it.
 */
package com.syvero.hotel.common.net.request;


import com.syvero.hotel.dal.EnumRequestType;

/**
 * Claims the red packet of one activity.
 */
public class ReceiveRedPacketParams extends AbsSyveRoRequestParams {
    public static final long serialVersionUID = 1L;

    public static class RequestP {
        public int activityID;
    }

    public RequestP parameter = new RequestP();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetReceiveRedPacket;
    }
}
