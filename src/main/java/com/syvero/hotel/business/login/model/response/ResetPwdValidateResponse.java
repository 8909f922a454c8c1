/*
 * Typed response for validating a password reset, whose payload carries a single reset-password
 * token. getContent returns the private content field, or, when the static $flashChange hook is
 * non-null, the result of its _access$dispatch call cast to ResetPwdValidateContent.
 */
package com.syvero.hotel.business.login.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class ResetPwdValidateResponse extends AbsSyveRoResponse<ResetPwdValidateResponse.ResetPwdValidateContent> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3501011931579269243L;

    /**
     * Non-static, so an instance can only be created through an enclosing ResetPwdValidateResponse
     * instance.
     */
    public class ResetPwdValidateContent implements Serializable {
        public static final long serialVersionUID = -2773919455910078361L;

        public String resetPasswordToken;
    }

    private ResetPwdValidateContent content;

    @Override
    public ResetPwdValidateContent getContent() {
        // Hotfix hook: a patched implementation takes over when installed
        FlashChange change = $flashChange;
        if (change != null) {
            return (ResetPwdValidateContent) change._access$dispatch("getContent.()Lcom/syvero/hotel/business/login/model/response/ResetPwdValidateResponse$ResetPwdValidateContent;",
                    this);
        }
        return content;
    }
}
