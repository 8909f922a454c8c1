/*
 * Response type for the send-verification-code request. Its content holds a token, a user id and a
 * registration flag. getContent returns the stored content without checks, so callers must handle
 * null.
 */
package com.syvero.lib.business.login.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class ValidateCodeResponse extends AbsSyveRoResponse<ValidateCodeResponse.ValidateCodeContent> {

    public class ValidateCodeContent implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1921201834781429335L;
        public String token;

        /**
         * Defaults to 0 and isRegistered to false when the response does not set them.
         */
        public int userID;

        public boolean isRegistered;
    }

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6429217041130249028L;

    /**
     * Never assigned here; getContent hands back whatever has been set, possibly null.
     */
    private ValidateCodeContent content;

    @Override
    public ValidateCodeContent getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ValidateCodeContent) change._access$dispatch("getContent.()Lcom/syvero/lib/business/login/model/response/ValidateCodeResponse$ValidateCodeContent;",
                    this);
        }
        return content;
    }
}
