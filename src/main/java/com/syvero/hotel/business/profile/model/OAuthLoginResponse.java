/*
 * Holds the fields of an OAuth login reply: tokens, ids, an expiry time and error details.
 * enumOAuthSite and type are plain ints, and nothing here turns them into enum constants.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.Date;

public class OAuthLoginResponse {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8594381307823267117L;
    public String accessToken;
    public int enumOAuthSite;
    public int errorCode;
    public int errorCount;
    public String errorMessage;
    public boolean isCapchaEnabled;
    public String mobileNumToken;
    public String openID;
    public Date tokenExpireTime;
    public int type;
    public int userID;
    public String userToken;

    public OAuthLoginResponse() {
    }
}
