/*
 * Typed response for an OAuth login. Its payload mixes attempt state (error count, captcha flag),
 * the provider site code with its access token and open ID, a mobile-number token with its expiry,
 * and the account's user ID, token, mobile and country code. getContent returns the private
 * content field unless the static $flashChange hook is set.
 */
package com.syvero.hotel.business.login.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.Date;

public class OAuthLoginNewResponse extends AbsSyveRoResponse<OAuthLoginNewResponse.OauthLoginContent> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6188421414514178201L;

    public static class OauthLoginContent implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3738770079059904145L;

        public int errorCount;
        public boolean isCapchaEnabled;
        public int enumOAuthSite;
        public String accessToken;
        public String openID;
        public int type;
        public String mobileNumToken;
        /**
         * Stored as a java.util.Date rather than a string, so readers get a point in time
         * directly.
         */
        public Date tokenExpireTime;
        public int userID;
        public String userToken;
        /** 0: logged in; 1: a mobile number must be bound first. */
        public int operationCode;
        public String mobile;
        public String countryCode;
    }

    private OauthLoginContent content;

    @Override
    public OauthLoginContent getContent() {
        // Hotfix hook: a patched implementation takes over when installed
        FlashChange change = $flashChange;
        if (change != null) {
            return (OauthLoginContent) change._access$dispatch("getContent.()Lcom/syvero/hotel/business/login/model/response/OAuthLoginNewResponse$OauthLoginContent;",
                    this);
        }
        return content;
    }
}
