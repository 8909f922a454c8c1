/*
 * Typed response for a verification-code check whose payload class declares no fields, so
 * getContent yields at most an empty marker object beside whatever the base response carries.
 * getContent returns the content field unless the static $flashChange hook is set.
 */
package com.syvero.hotel.business.login.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class CheckVerifyCodeResponse extends AbsSyveRoResponse<CheckVerifyCodeResponse.CheckVerifyCodeContent> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3025517824668256950L;

    /**
     * Non-static inner class with only a serialVersionUID, so an instance carries no data of its
     * own.
     */
    public class CheckVerifyCodeContent implements Serializable {
        public static final long serialVersionUID = 4472365478706303437L;
    }

    private CheckVerifyCodeContent content;

    @Override
    public CheckVerifyCodeContent getContent() {
        // Hotfix hook: a patched implementation takes over when installed
        FlashChange change = $flashChange;
        if (change != null) {
            return (CheckVerifyCodeContent) change._access$dispatch("getContent.()Lcom/syvero/hotel/business/login/model/response/CheckVerifyCodeResponse$CheckVerifyCodeContent;",
                    this);
        }
        return content;
    }
}
