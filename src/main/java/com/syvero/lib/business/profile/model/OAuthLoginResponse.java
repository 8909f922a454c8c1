/*
 * Plain data holder for the outcome of an OAuth login: public fields carry the site, user ID,
 * tokens and token expiry, error details and a result code, with no logic beyond storing them.
 */
package com.syvero.lib.business.profile.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.Date;

public class OAuthLoginResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7740225086084146259L;
    public boolean isCapchaEnabled;
    public int enumOAuthSite;
    public int userID;
    public int type;//对应EnumOAuthLoginResponseType
    public String openID;
    public String accessToken;
    public String userToken;
    public String errorMessage;
    public int errorCode;
    public int errorCount;
    public Date tokenExpireTime;
    public String mobileNumToken;
}
