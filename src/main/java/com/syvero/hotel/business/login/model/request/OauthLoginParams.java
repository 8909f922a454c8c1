/*
 * Holds an OAuth login request. The OAuth site as an int, an open-API parameter map and a
 * registration model sit on the outer object, and RequestP stays empty. getEnumType reports
 * OAuthLogin unless the static hook is set.
 */
package com.syvero.hotel.business.login.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.model.UserRegisterModel;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.Map;

public class OauthLoginParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -2593017582541865855L;

    /**
     * OAuth站点
     */
    public int enumOAuthSite;

    public RequestP parameter = new RequestP();
    /**
     * Copied from SyveRoApplication.mDeviceID when the object is created.
     */
    public String uid = SyveRoApplication.mDeviceID;
    public String version = "android_239";

    /**
     * Starts null, unlike parameter, which is created eagerly; code that reads it must allow for
     * null.
     */
    public Map<String, String> openAPIParams;

    /**
     * Also null until a caller assigns it.
     */
    public UserRegisterModel userRegisterModel;


    public static class RequestP {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -6776306785250834364L;

    }

    @Override
    public EnumRequestType getEnumType() {
        // The volatile hook is copied to a local, so the test and the call use one read of it.
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.OAuthLogin;
    }


}
