/*
 * Typed response for an account login: the payload holds the user ID and token plus the country
 * code, mobile number, an operation code, an SMS token and a red packet amount. getContent returns
 * the private content field unless the static $flashChange hook is set, in which case the hook's
 * result is returned instead.
 */
package com.syvero.hotel.business.login.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class LoginAccountResponse extends AbsSyveRoResponse<LoginAccountResponse.LoginAccountContent> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -343723449286404987L;

    public static class LoginAccountContent implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 75092615101573846L;

        public int userID;
        public String countryCode;
        public String mobile;
        public int operationCode;
        public String userToken;
        /** The token of the SMS code sent when this device logs in for the first time. */
        public String smsToken;
        /**
         * Kept as a float, so amounts are binary approximations rather than exact decimal values.
         */
        public float redpacketamount;
    }

    private LoginAccountContent content;

    @Override
    public LoginAccountContent getContent() {
        // Hotfix hook: a patched implementation takes over when installed
        FlashChange change = $flashChange;
        if (change != null) {
            return (LoginAccountContent) change._access$dispatch("getContent.()Lcom/syvero/hotel/business/login/model/response/LoginAccountResponse$LoginAccountContent;",
                    this);
        }
        return content;
    }
}
