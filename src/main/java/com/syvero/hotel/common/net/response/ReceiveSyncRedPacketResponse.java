/*
 * Response for the red packet sync call, whose content is a ReceiveSyncRedPacketModel with an
 * activity code and a receive status string. getContent returns the public content field, or the
 * static hook's result cast to the model when the hook is set.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

public class ReceiveSyncRedPacketResponse extends AbsSyveRoResponse<String> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8274229314273688162L;
    public ReceiveSyncRedPacketModel content;

    @Override
    public ReceiveSyncRedPacketModel getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ReceiveSyncRedPacketModel) change._access$dispatch("getContent.()Lcom/syvero/hotel/common/net/response/ReceiveSyncRedPacketResponse$ReceiveSyncRedPacketModel;", this);
        }
        return content;
    }

/**
 * Static nested with a public no-argument constructor, and both fields start null.
 */
public static class ReceiveSyncRedPacketModel {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5543707082299102077L;
    public String activityCode;
    public String receiveStatus;

    public ReceiveSyncRedPacketModel() {
    }
}
}
