/*
 * Response for receiving a red packet, where ReceiveRedPacketData reports a success flag and an
 * introduction text. getContent returns the private content unless the static hook is set.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

public class ReceiveRedPacketResponse extends AbsSyveRoResponse<ReceiveRedPacketResponse.ReceiveRedPacketData> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5324751594233408362L;
    private ReceiveRedPacketData content;

    @Override
    public ReceiveRedPacketData getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ReceiveRedPacketData) change._access$dispatch("getContent.()Lcom/syvero/hotel/common/net/response/ReceiveRedPacketResponse$ReceiveRedPacketData;", this);
        }
        return content;
    }

/**
 * Static nested, so it can be created without a response instance. success stays false until set.
 */
public static class ReceiveRedPacketData {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5406288208174669787L;
    public String introduction;
    public boolean success;

    public ReceiveRedPacketData() {
    }
}
}
