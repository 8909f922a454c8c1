/*
 * Reply type for a request that sends a validation code, paired with a content type that declares
 * no data fields. getContent gives the dispatched result when $flashChange is set.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

public class SendValidateCodeResponse extends AbsSyveRoResponse<SendValidateCodeResponse.SendValidateCodeContent> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1072901217247615875L;
    public SendValidateCodeContent content;

    /**
     * Holds only its own $flashChange and serialVersionUID, so an instance carries no data of its
     * own.
     */
    public static class SendValidateCodeContent {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8986418983559750320L;

        public SendValidateCodeContent() {
        }
    }

    public SendValidateCodeResponse() {
    }

    @Override
    public SendValidateCodeContent getContent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (SendValidateCodeContent) flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/common/net/response/SendValidateCodeResponse$SendValidateCodeContent;", this);
        }
        return null;
    }
}
