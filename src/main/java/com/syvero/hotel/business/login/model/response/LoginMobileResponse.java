/*
 * Typed response for a mobile-number login whose payload holds only a user ID and a user token.
 * getContent returns the private content field, except when the static $flashChange field is
 * non-null, when the call goes to that object's _access$dispatch with this response as its
 * argument.
 */
package com.syvero.hotel.business.login.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class LoginMobileResponse extends AbsSyveRoResponse<LoginMobileResponse.LoginMobileContent> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3275283286498415826L;

    public static class LoginMobileContent implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2708198057232384612L;
        /**
         * A primitive int, so if nothing sets it, it stays 0 rather than null.
         */
        public int userID;
        public String userToken;
    }

    private LoginMobileContent content;

    @Override
    public LoginMobileContent getContent() {
        // Hotfix hook: a patched implementation takes over when installed
        FlashChange change = $flashChange;
        if (change != null) {
            return (LoginMobileContent) change._access$dispatch("getContent.()Lcom/syvero/hotel/business/login/model/response/LoginMobileResponse$LoginMobileContent;",
                    this);
        }
        return content;
    }
}
