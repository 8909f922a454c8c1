/*
 * Collects registration input as public strings: contact details, password, real name, invite
 * code, channel, and the codes and tokens for the captcha and SMS checks. Every field starts null.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.flash.core.runtime.FlashChange;

public class UserRegisterModel {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8261457054886204227L;
    public String capchaCode;
    public String capchaToken;
    public String channel;
    public String countryCode;
    public String email;
    public String inviteCode;
    public String mobile;
    public String mobileNumToken;
    public String password;
    public String realName;
    public String sMSCode;
    public String sMSToken;
    public String token;

    public UserRegisterModel() {
    }
}
