/*
 * Response type for the reset-password validation step. Its content holds the resetPasswordToken
 * that a later set-password request sends back through SetPasswordParams.RequestP. getContent
 * returns the stored content as is.
 */
package com.syvero.lib.business.login.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class ResetPwdValidateResponse extends AbsSyveRoResponse<ResetPwdValidateResponse.ResetPwdValidateContent> {
    public class ResetPwdValidateContent implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4502861617400602901L;
        /**
         * 重置密码验证之后的唯一token，用于重置密码的传递和验证
         */
        public String resetPasswordToken;
    }

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 325407260715571537L;

    /**
     * Not assigned in this class; getContent returns it unchanged, so a response without content
     * yields null.
     */
    private ResetPwdValidateContent content;

    @Override
    public ResetPwdValidateContent getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ResetPwdValidateContent) change._access$dispatch("getContent.()Lcom/syvero/lib/business/login/model/response/ResetPwdValidateResponse$ResetPwdValidateContent;",
                    this);
        }
        return content;
    }
}
