/*
 * Response type for the verification-code check. Its content class has no fields, so a response
 * carries nothing beyond whatever AbsSyveRoResponse itself holds. getContent returns the stored
 * content.
 */
package com.syvero.lib.business.login.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class CheckVerifyCodeResponse extends AbsSyveRoResponse<CheckVerifyCodeResponse.CheckVerifyCodeContent> {
    /**
     * A non-static inner class with no data fields, so a content instance carries no values.
     */
    public class CheckVerifyCodeContent implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2519988659122129014L;
    }

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6188891544954091488L;

    /**
     * Nothing in this class assigns it, so getContent returns whatever was set elsewhere, possibly
     * null.
     */
    private CheckVerifyCodeContent content;

    @Override
    public CheckVerifyCodeContent getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CheckVerifyCodeContent) change._access$dispatch("getContent.()Lcom/syvero/lib/business/login/model/response/CheckVerifyCodeResponse$CheckVerifyCodeContent;",
                    this);
        }
        return content;
    }
}
