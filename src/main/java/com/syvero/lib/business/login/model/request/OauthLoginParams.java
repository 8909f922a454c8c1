/*
 * Parameter object for third-party login, typed EnumRequestType.OAuthLogin. It extends the raw
 * ParamRequest with no RequestP payload type. The site number, openId, access token and thirdCode
 * therefore sit directly on this object, beside the device id and version.
 */
package com.syvero.lib.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.modle.ParamRequest;

import app.login.LoginHelper;

public class OauthLoginParams extends ParamRequest {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5258830420231219669L;

    public String uid = LoginHelper.deviceId;
    public String version = "android_" + AppInsntance.getInstance().getVersionName();

    /**
     * Left at 0 if the caller never assigns a site.
     */
    public int enumOAuthSite;
    public String openId;
    public String accessToken;
    public String thirdCode;

    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/lib/dal/EnumRequestType;", this);
        }
        return EnumRequestType.OAuthLogin;
    }
}
