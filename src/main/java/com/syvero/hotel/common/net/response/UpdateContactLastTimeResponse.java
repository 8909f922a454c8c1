/*
 * Reply type for the update-contact-last-time request, whose content type is Serializable but
 * declares no data fields. getContent returns the public content field, or the dispatched result
 * when $flashChange is set.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class UpdateContactLastTimeResponse extends AbsSyveRoResponse<UpdateContactLastTimeResponse.UpdateContactLastTimeContent> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8554099528378586758L;
    public UpdateContactLastTimeContent content;

    /**
     * Static nested class, so it can be built without an outer instance; its serialVersionUID of 1
     * is private, unlike the public ones on the other response types.
     */
    public static class UpdateContactLastTimeContent implements Serializable {
        public static transient volatile FlashChange $flashChange;
        private static final long serialVersionUID = 1;

        public UpdateContactLastTimeContent() {
        }
    }

    public UpdateContactLastTimeResponse() {
    }

    @Override
    public UpdateContactLastTimeContent getContent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (UpdateContactLastTimeContent) flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/common/net/response/UpdateContactLastTimeResponse$UpdateContactLastTimeContent;", this);
        }
        return this.content;
    }
}
