/*
 * Request parameters for one-click login. The fields sit directly on the request rather than in a
 * nested parameter object. getEnumType reports OneClickLogin unless the static $flashChange hook
 * answers.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 一键登录
 */
public class OneClickLoginRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 9155858950738027572L;

    public OneClickLoginRequestParams() {

    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.OneClickLogin;
    }

    public String thirdCode;
    /**
     * Read from SyveRoApplication.mDeviceID when the object is built, so a later change to that
     * field is not seen by this instance.
     */
    public String uid = SyveRoApplication.mDeviceID;
    /**
     * A fixed version string set on every instance.
     */
    public String version = "android_254";
    public int enumOAuthSite;
    public String accessToken;
}
