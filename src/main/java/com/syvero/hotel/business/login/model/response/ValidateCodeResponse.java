/*
 * Typed response for validating a code, whose payload reports a user ID, a token and whether the
 * account is registered. getContent returns the private content field unless the static
 * $flashChange hook is set, in which case the hook supplies the value.
 */
package com.syvero.hotel.business.login.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class ValidateCodeResponse extends AbsSyveRoResponse<ValidateCodeResponse.ValidateCodeContent> {
    public static transient volatile FlashChange $flashChange;
    /**
     * A fixed serialVersionUID keeps serialized instances readable across class changes that stay
     * compatible.
     */
    public static final long serialVersionUID = 1481683003187866707L;

    public class ValidateCodeContent implements Serializable {
        public static final long serialVersionUID = 4897563186114766132L;
        public int userID;
        public String token;
        public boolean isRegistered;
    }

    private ValidateCodeContent content;

    @Override
    public ValidateCodeContent getContent() {
        // Hotfix hook: a patched implementation takes over when installed
        FlashChange change = $flashChange;
        if (change != null) {
            return (ValidateCodeContent) change._access$dispatch("getContent.()Lcom/syvero/hotel/business/login/model/response/ValidateCodeResponse$ValidateCodeContent;",
                    this);
        }
        return content;
    }
}
