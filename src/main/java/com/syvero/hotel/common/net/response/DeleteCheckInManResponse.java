/*
 * Response to deleting a check-in person. Its content type declares no data fields, so a decoded
 * instance carries nothing beyond being present or null.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 删除入住人
 */
public class DeleteCheckInManResponse extends AbsSyveRoResponse<DeleteCheckInManResponse.DeleteCheckInManContent> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1738621492846081323L;

    public DeleteCheckInManContent content;


    @Override
    public DeleteCheckInManContent getContent() {
        // When the static FlashChange is installed, it gets the call with this method's descriptor
        // and the result is cast. Otherwise the field is returned, null if never assigned.
        if (null != $flashChange)
            return (DeleteCheckInManContent) $flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/common/net/response/DeleteCheckInManResponse$DeleteCheckInManContent;", this);
        return content;
    }

    /**
     * Holds only static members, so its instances keep no per-response state.
     */
    public static class DeleteCheckInManContent {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1142787870559618454L;
    }
}
